/*
 * Shows a list of ComboPack plans in a RecyclerView, one row per plan, and draws any null entry in
 * the list as a spinner row instead. getItemViewType picks the row kind from whether the entry is
 * null, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the plan texts
 * and sets a tap handler on the row container. Tapping a plan saves its amount to preferences
 * under "planAmount" and finishes the hosting BrowsePlanActivity. The constructor also attaches a
 * scroll listener that asks the OnLoadMoreListener for more plans near the end of the list, and
 * sets the loading flag so the request is not repeated while it stays set.
 */
package zalvera.sizmoney.adapter.plan;

import zalvera.sizmoney.activity.BrowsePlanActivity;
import zalvera.sizmoney.adapter.AppsAdapter;
import zalvera.sizmoney.bean.planrequest.ComboPack;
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

public class ComboPackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Holds the caller's list object itself, so entries the caller adds or sets to null show up
     * here once the adapter is notified, and null entries become spinner rows.
     */
    private List<ComboPack> listpps;
    private String service_type = null;
    private String type;
    /**
     * How many rows from the end the last visible row must come before more plans are requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set once a load-more request is made; while it is true, scrolling makes no further request.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;

    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    private AppsAdapter.OnItemClickListener mItemClickListener;

    public ComboPackAdapter(Context context, OnLoadMoreListener onLoadMoreListener, List<ComboPack> Appsoffers, String type, String service_type, RecyclerView recyclerView) {
        mContext = context;
        listpps = Appsoffers;
        this.type = type;
        this.service_type = service_type;
        this.onLoadMoreListener = onLoadMoreListener;
        // The scroll listener is attached only when the RecyclerView already has a
        // LinearLayoutManager or a subclass of it, so the layout manager must be set before this
        // adapter is built, or paging never triggers.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Both counts are read fresh on each scroll event. For example, with 30 items
                    // and last visible position 25, 30 <= 25 + 5 holds and 30 > 22, so
                    // onLoadMore("") fires; with 20 items nothing is requested however far the
                    // list scrolls.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // request more items once the end of a long enough list is near
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold) && totalItemCount > 22) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore("");
                        }
                        // Set even when no listener is registered, so a null listener also ends
                        // further checks.
                        loading = true;
                    }

                }
            });
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // VIEW_ITEM rows use the plan layout; the other type, which getItemViewType gives only for
        // null entries, gets the progress layout.
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_uprow, parent, false);
            viewHolder = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Any exception thrown while filling the row is printed and swallowed, so one bad entry
        // leaves that row partly filled instead of stopping the list.
        try {
            if (holder instanceof ViewHolder) {
                holder.getAdapterPosition();
                // An empty list skips filling the texts, but the container click handler below is
                // still set.
                if (listpps != null && listpps.size() > 0) {

                    ComboPack bListingdata = listpps.get(position);
                    // A field whose value is null or empty is cleared, so a recycled row shows
                    // nothing of the plan it held before.
                    if (bListingdata != null) {

                        // Talktime goes through Double.toString, so a value of 50 shows as
                        // "Talktime: " followed by the R.string.Rs text and "50.0".
                        final Double talktime = bListingdata.talktime;
                        if (talktime != null) {
                            ((ViewHolder) holder).tvAppName.setText("Talktime: " + mContext.getResources().getString(R.string.Rs) + talktime.toString());

                        } else {
                            ((ViewHolder) holder).tvAppName.setText("");
                        }

                        final String description = bListingdata.description;
                        if (!TextUtils.isEmpty(description)) {
                            ((ViewHolder) holder).tvDescription.setText(description);
                        } else {
                            ((ViewHolder) holder).tvDescription.setText("");
                        }

                        // A validity of "0 Days" in any letter case is shown as unlimited. Any
                        // other non-empty value is shown as received, with no prefix, and an empty
                        // one clears the view. Single-line mode is turned off so long text wraps.
                        String validity = bListingdata.validity;
                        ((ViewHolder) holder).tvValidity.setSingleLine(false);
                        if (!TextUtils.isEmpty(validity) && validity.equalsIgnoreCase("0 Days")) {
                            validity="Validity: Unlimited";
                            ((ViewHolder) holder).tvValidity.setText(validity);
                        } else if (!TextUtils.isEmpty(validity) && !validity.equalsIgnoreCase("0 Days")) {

                            ((ViewHolder) holder).tvValidity.setText(validity);
                        } else {
                            ((ViewHolder) holder).tvValidity.setText("");
                        }
                        Integer priceInstall = null;

                        // The price is the R.string.Rs text followed by the whole-number amount,
                        // so 199 gives that text plus "199"; a null amount clears the view.
                        if (bListingdata.amount != null) {
                            priceInstall = bListingdata.amount;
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
                    @Override
                    public void onClick(View v) {
                        Integer.parseInt(v.getTag().toString());
                        if(v.getTag().toString()!=null&&!v.getTag().toString().equals("")){

                            // Looks the plan up by the position captured when this row was bound,
                            // not by the tag, so the list must not be reordered without the rows
                            // being bound again.
                            ComboPack bListing = listpps.get(position);


                            if (bListing != null) {
                                // A missing amount is stored as "", which fills no amount. This
                                // listener runs outside the bind try block, so mContext must be a
                                // BrowsePlanActivity, or the cast throws.
                                Integer amount = bListing.amount;
                                // store the chosen plan amount and close the plan browser
                                PrefUtils.saveToPrefs(mContext,"planAmount",amount != null ? Integer.toString(amount) : "");
                                    ((BrowsePlanActivity)mContext).finish();


                            }
                        }


                    }
                });
            } else {
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry is drawn as a spinner row; any other entry as a plan row.
        return listpps.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, as both this method and getItemViewType call it directly.
        return listpps.size();
    }

    /**
     * Row holding only the progress bar from the progress_item layout, shown for null entries and
     * set to indeterminate on bind.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Plan row whose text views onBindViewHolder fills; a tap anywhere on the row is also
     * forwarded to the adapter's item listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        ImageView ivTitle = null;
        TextView tvAppName, tvGetApp, tvPrice, tvDescription, tvFree, tvValidity;
        RelativeLayout cardView, rlcontainer, rLayout, rl;
        ImageView iv_error;
        private AppsAdapter.OnItemClickListener mItemClickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            tvGetApp = (TextView)itemView.findViewById(R.id.tvGetApp);

            tvAppName = (TextView) itemView.findViewById(R.id.tvAppName);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            tvValidity = (TextView) itemView.findViewById(R.id.tvValidity);
            tvFree = (TextView) itemView.findViewById(R.id.tvFree);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            cardView = (RelativeLayout) itemView.findViewById(R.id.cardView);
            rlcontainer = (RelativeLayout) itemView.findViewById(R.id.rlcontainer);
            rLayout = (RelativeLayout)itemView.findViewById(R.id.rLayout);
            rl = (RelativeLayout)itemView.findViewById(R.id.rl);
            // The whole row reports taps through onClick below, separately from the container
            // listener set on each bind.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Forwards the tap only when a listener has been set on the adapter.
            if (ComboPackAdapter.this.mItemClickListener != null) {
                ComboPackAdapter.this.mItemClickListener.onItemClick(itemView, getPosition());
            }

        }

    }

    /**
     * One listener is shared by all rows and read at tap time, so setting it after rows exist
     * still takes effect.
     */
    public void setOnItemClickListener(AppsAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    /**
     * Has the same shape as AppsAdapter.OnItemClickListener, which is the type
     * setOnItemClickListener accepts.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


}
