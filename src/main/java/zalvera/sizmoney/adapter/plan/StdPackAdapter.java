/*
 * Lists STDPack plans in a RecyclerView with the same flow as LocalPackAdapter: rows for non-null
 * entries, a spinner row for each null entry, and a scroll listener that requests more data near
 * the end of a long list. Each plan row shows talktime, description, validity and amount. Tapping
 * the row's container stores the amount as text under "planAmount" and finishes the
 * BrowsePlanActivity that hosts the list. The adapter keeps the caller's list by reference, so
 * additions the caller makes show up once the adapter is notified.
 */
package zalvera.sizmoney.adapter.plan;

import zalvera.sizmoney.activity.BrowsePlanActivity;
import zalvera.sizmoney.adapter.AppsAdapter;
import zalvera.sizmoney.bean.planrequest.STDPack;
import zalvera.sizmoney.interfaces.OnLoadMoreListener;
import zalvera.sizmoney.utility.PrefUtils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvera.sizmoney.R;

import java.util.List;

public class StdPackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned by getItemViewType for a non-null entry, and it selects the top_uprow layout.
     */
    private final int VIEW_ITEM = 1;
    /**
     * Returned for a null entry, and it selects the progress_item layout.
     */
    private final int VIEW_PROG = 0;
    private List<STDPack> listpps;
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    /**
     * Overwritten on every scroll event by the listener added in the constructor.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Becomes true after onLoadMore is called, and while it is true the listener makes no further
     * requests.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private Context mContext;
    private String type;
    private String service_type = null;
    private AppsAdapter.OnItemClickListener mItemClickListener;


    /**
     * The RecyclerView must already have its LinearLayoutManager when this runs. Otherwise no
     * scroll listener is added and more data is never requested.
     */
    public StdPackAdapter(Context context, OnLoadMoreListener onLoadMoreListener, List<STDPack> Appsoffers, String type, String service_type, RecyclerView recyclerView) {
        mContext = context;
        listpps = Appsoffers;
        this.type = type;
        this.service_type = service_type;
        this.onLoadMoreListener = onLoadMoreListener;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();
                    // Fires once the last visible position is within 5 of the end. For example,
                    // with 40 items, position 35 gives 40 <= 40 and fires, while position 34 does
                    // not. It also requires more than 22 items.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold) && totalItemCount > 22) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore("");
                        }
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null entries, each of which becomes a progress row.
        return listpps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.top_uprow, parent, false);
            vh = new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // An exception thrown while binding is printed and swallowed, which may leave the row's
        // fields as they were.
        try {
            if (holder instanceof ViewHolder) {
                holder.getAdapterPosition();
                if (listpps != null && listpps.size() > 0) {
                    STDPack bListingdata = listpps.get(position);
                    if (bListingdata != null) {

                        // A missing talktime is shown as the R.string.Rs text followed by "0", and
                        // a value of 75 as that prefix followed by "75".
                        Integer talktime = bListingdata.talktime;
                        if (talktime != null) {
                            ((ViewHolder) holder).tvAppName.setText("Talktime: " + mContext.getResources().getString(R.string.Rs) + talktime.toString());
                        } else {
                            ((ViewHolder) holder).tvAppName.setText("Talktime: " + mContext.getResources().getString(R.string.Rs) + "0");
                        }

                        String desc = bListingdata.description;
                        if (!TextUtils.isEmpty(desc)) {
                            ((ViewHolder) holder).tvDescription.setText(desc);
                        } else {
                            ((ViewHolder) holder).tvDescription.setText("");
                        }

                        ((ViewHolder) holder).tvValidity.setSingleLine(false);
                        String strValidity = bListingdata.validity;
                        // The match ignores case, so "0 days" also reads as unlimited. Any other
                        // non-empty text is shown unchanged, and an empty or null value clears the
                        // field.
                        if (!TextUtils.isEmpty(strValidity) && strValidity.equalsIgnoreCase("0 Days")) {
                            strValidity = "Validity: Unlimited";
                            ((ViewHolder) holder).tvValidity.setText(strValidity);
                        } else if (!TextUtils.isEmpty(strValidity) && !strValidity.equalsIgnoreCase("0 Days")) {
                            ((ViewHolder) holder).tvValidity.setText(strValidity);
                        } else {
                            ((ViewHolder) holder).tvValidity.setText("");
                        }

                        // With an amount of 99, the price reads as the R.string.Rs text followed
                        // by "99". A null amount clears the field.
                        if (bListingdata.amount != null) {
                            final Integer priceInstall = bListingdata.amount;
                            if (priceInstall != null) {
                                String mystring = mContext.getResources().getString(R.string.Rs) + priceInstall;
                                ((ViewHolder) holder).tvPrice.setText(mystring);
                            }
                        } else {
                            ((ViewHolder) holder).tvPrice.setText("");
                        }
                    }
                }

                ((ViewHolder) holder).rlcontainer.setTag(position);
                ((ViewHolder) holder).rlcontainer.setOnClickListener(new View.OnClickListener() {
                    // The entry is read through the position captured at bind time, not through
                    // the tag.
                    @Override
                    public void onClick(View arg0) {
                        Integer.parseInt(arg0.getTag().toString());
                        if (arg0.getTag().toString() != null && !arg0.getTag().toString().equals("")) {
                            STDPack bListing = listpps.get(position);
                            if (bListing != null) {
                                Integer price = bListing.amount;
                                // The chosen amount is saved as text under "planAmount" before the
                                // screen closes, a missing one as "", which fills none. The context
                                // must be a BrowsePlanActivity for the cast below to succeed.
                                PrefUtils.saveToPrefs(mContext, "planAmount", price != null ? Integer.toString(price) : "");
                                ((BrowsePlanActivity) mContext).finish();
                            }
                        }
                    }
                });
            } else {
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Decides between a plan row and a spinner row by whether the entry is null.
        return listpps.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * The stored listener is called from ViewHolder.onClick for clicks on the row view.
     */
    public void setOnItemClickListener(AppsAdapter.OnItemClickListener iItemClick) {
        mItemClickListener = iItemClick;
    }

    /**
     * Wraps progress_item and holds its spinner, which onBindViewHolder sets to indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Finds the row's views once per holder and sends clicks on the row view to the adapter's
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivTitle = null, iv_error;
        TextView tvGetApp, tvAppName, tvDescription, tvValidity, tvFree, tvPrice;
        RelativeLayout cardView, rlcontainer, rLayout, rl;
        private AppsAdapter.OnItemClickListener mItemClickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            tvGetApp = (TextView) itemView.findViewById(R.id.tvGetApp);
            tvAppName = (TextView) itemView.findViewById(R.id.tvAppName);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            tvValidity = (TextView) itemView.findViewById(R.id.tvValidity);
            tvFree = (TextView) itemView.findViewById(R.id.tvFree);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            cardView = (RelativeLayout) itemView.findViewById(R.id.cardView);
            rlcontainer = (RelativeLayout) itemView.findViewById(R.id.rlcontainer);
            rLayout = (RelativeLayout) itemView.findViewById(R.id.rLayout);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (StdPackAdapter.this.mItemClickListener != null) {
                // Reads the listener from the outer adapter, not from the holder's own field of
                // the same name.
                StdPackAdapter.this.mItemClickListener.onItemClick(itemView, getPosition());
            }
        }
    }


    /**
     * Has the same shape as AppsAdapter.OnItemClickListener, which is the type
     * setOnItemClickListener accepts.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }

}
