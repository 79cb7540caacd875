/*
 * Shows a list of _3GPlan entries in a RecyclerView: each non-null entry becomes a card with
 * talktime, description, validity and price, and each null entry becomes a progress row. The
 * constructor attaches a scroll listener to the given RecyclerView, which asks the
 * OnLoadMoreListener for more plans once the user scrolls near the end of a long list.
 * getItemViewType picks the row kind from the shared listpps list, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it. Tapping a card's container saves the plan amount
 * to preferences and finishes the hosting BrowsePlanActivity.
 */
package zalvera.sizmoney.adapter.plan;

import zalvera.sizmoney.activity.BrowsePlanActivity;
import zalvera.sizmoney.adapter.AppsAdapter;
import zalvera.sizmoney.bean.planrequest._3GPlan;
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

public class ThreeGRechargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Kept by reference, not copied, so later changes the caller makes to this list, including
     * null placeholders, are what getItemCount and getItemViewType see once the adapter is
     * notified.
     */
    private List<_3GPlan> listpps;
    private AppsAdapter.OnItemClickListener mItemClickListener;
    private String type;
    private String service_type = null;
    /**
     * Set to true after a load-more request, so later scroll events inside the threshold do not
     * send the request again while it stays true.
     */
    private boolean loading = false;
    /**
     * Distance in rows from the end at which the scroll check asks for more.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * These are the view types returned by getItemViewType: VIEW_ITEM for a plan card and
     * VIEW_PROG for a null entry shown as a spinner.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    public ThreeGRechargeAdapter(Context context, final OnLoadMoreListener pOnLoadMoreListener, List<_3GPlan> Appsoffers, String pType, String pService_type, RecyclerView pRecyclerView) {
        mContext = context;
        listpps = Appsoffers;
        type = pType;
        this.service_type = pService_type;
        onLoadMoreListener = pOnLoadMoreListener;
        // The listener is attached only if the RecyclerView already has a LinearLayoutManager. If
        // no layout manager is set yet, or it is another kind, nothing here ever asks for more.
        if (pRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) pRecyclerView.getLayoutManager();
            pRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Both values are read again on every scroll event, so the check below always
                    // uses the current position.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // This fires when the last visible row is within visibleThreshold of the end
                    // and the list holds more than 22 items. Example: with 30 items and last
                    // visible position 25, 30 <= 25 + 5 holds, so it loads; a list of 20 items
                    // never triggers it, however far it is scrolled.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold) && totalItemCount > 22) {
                        // End has been reached
                        if (pOnLoadMoreListener != null) {
                            // This uses the listener captured from the constructor argument, not
                            // the onLoadMoreListener field, and passes an empty string.
                            pOnLoadMoreListener.onLoadMore("");
                        }
                        loading = true;
                    }
                }

            });


        }

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // VIEW_ITEM rows use top_uprow; any other type uses progress_item.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.top_uprow, parent, false);

            vh = new ThreeGRechargeAdapter.ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);

            vh = new ThreeGRechargeAdapter.ProgressViewHolder(v);
        }
        return vh;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, so the row may be left only partly
        // filled.
        try {
            if (holder instanceof ThreeGRechargeAdapter.ViewHolder) {
                int posy = holder.getAdapterPosition();
                if (listpps != null) {
                    if (listpps.size() > 0) {
                        // Entries are null only for progress rows, which getItemViewType sends to
                        // ProgressViewHolder; the null check still guards a plan row.
                        _3GPlan bListingdata = listpps.get(position);
                        if (bListingdata != null) {
                            Integer talktime = bListingdata.talktime;
                            // A missing talktime shows as 0. Example: a talktime of 50 shows as
                            // "Talktime: " + the Rs string + "50".
                            if (talktime != null) {
                                ((ThreeGRechargeAdapter.ViewHolder) holder).tvAppName.setText("Talktime: "+ mContext.getResources().getString(R.string.Rs)+talktime.toString());
                            } else {
                                ((ThreeGRechargeAdapter.ViewHolder) holder).tvAppName.setText("Talktime: "+ mContext.getResources().getString(R.string.Rs)+"0");
                            }
                            // Each field is set to empty when its value is absent, because a
                            // recycled holder would otherwise keep the text of the plan it showed
                            // before.
                            String description = bListingdata.description;
                            if (!TextUtils.isEmpty(description)) {
                                ((ThreeGRechargeAdapter.ViewHolder) holder).tvDescription.setText(description);

                            } else {
                                ((ThreeGRechargeAdapter.ViewHolder) holder).tvDescription.setText("");
                            }
                            ((ThreeGRechargeAdapter.ViewHolder) holder).tvValidity.setSingleLine(false);
                            String validity = bListingdata.validity;
                            // A validity of "0 Days", in any letter case, is shown as unlimited.
                            // An empty or null validity clears the text view.
                            if (!TextUtils.isEmpty(validity) && validity.equalsIgnoreCase("0 Days")) {
                                validity ="Validity: Unlimited";
                                ((ThreeGRechargeAdapter.ViewHolder) holder).tvValidity.setText(validity);

                            }else if (!TextUtils.isEmpty(validity) && !validity.equalsIgnoreCase("0 Days")){
                                ((ThreeGRechargeAdapter.ViewHolder) holder).tvValidity.setText(validity);
                            }else {
                                ((ThreeGRechargeAdapter.ViewHolder) holder).tvValidity.setText("");
                            }

                            // The price is the Rs string followed by the amount, so 199 shows as
                            // the Rs string then "199". A null amount clears the view.
                            if (bListingdata.amount != null) {
                                Integer priceInstall = bListingdata.amount;

                                if (priceInstall != null) {
                                    String mystring =  mContext.getResources().getString(R.string.Rs)+priceInstall;
                                    ((ThreeGRechargeAdapter.ViewHolder) holder).tvPrice.setText(mystring);

                                }
                            } else {
                                ((ThreeGRechargeAdapter.ViewHolder) holder).tvPrice.setText("");
                            }
                        }
                    }
                }
                ((ThreeGRechargeAdapter.ViewHolder) holder).rlcontainer.setTag(position);

                ((ThreeGRechargeAdapter.ViewHolder) holder).rlcontainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Integer.parseInt(v.getTag().toString());

                        if (v.getTag().toString() != null && !v.getTag().toString().equals("")) {
                            // The plan is read through the bind-time position captured by this
                            // listener.
                            _3GPlan bListing =  listpps.get(position);
                            if(bListing!=null){
                                Integer amount =  bListing.amount;
                                // Hands the chosen amount back through preferences under
                                // "planAmount", then closes the screen. A missing amount is
                                // stored as "", which fills none. mContext must be a
                                // BrowsePlanActivity. This runs at click time, outside the bind try
                                // block, so a failed cast is thrown there.
                                PrefUtils.saveToPrefs(mContext, "planAmount", amount != null ? Integer.toString(amount) : "");

                                ((BrowsePlanActivity)mContext).finish();
                            }



                        }

                    }
                });
            } else {

                ((ThreeGRechargeAdapter.ProgressViewHolder) holder).progressBar.setIndeterminate(true);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    @Override
    public int getItemViewType(int position) {
        // A null entry marks a progress row. listpps must not be null here or in getItemCount,
        // because both read it without the null check that onBindViewHolder makes.
        return listpps.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        return listpps.size();
    }

    /**
     * Stores the listener that ViewHolder.onClick forwards whole-row clicks to; with none set,
     * those clicks do nothing.
     */
    public void setOnItemClickListener(final AppsAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    /**
     * Holder for a plan card. It looks up its child views once and forwards clicks on the whole
     * item view to the adapter's listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
        ImageView ivTitle = null, iv_error;
        TextView tvGetApp, tvAppName, tvDescription, tvValidity, tvFree, tvPrice;
        RelativeLayout cardView, rlcontainer,rLayout,rl;
        private AppsAdapter.OnItemClickListener mItemClickListener;


        public ViewHolder(View itemView) {
            super(itemView);
            tvGetApp = itemView.findViewById(R.id.tvGetApp);
            tvAppName = itemView.findViewById(R.id.tvAppName);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvValidity = itemView.findViewById(R.id.tvValidity);
            tvFree = itemView.findViewById(R.id.tvFree);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            cardView = itemView.findViewById(R.id.cardView);
            rlcontainer = itemView.findViewById(R.id.rlcontainer);
            rLayout = itemView.findViewById(R.id.rLayout);
            rl = itemView.findViewById(R.id.rl);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // This reads the outer adapter's listener, not the holder's field of the same name,
            // and passes the position from getPosition().
            if (ThreeGRechargeAdapter.this.mItemClickListener != null) {
                ThreeGRechargeAdapter.this.mItemClickListener.onItemClick(itemView, getPosition());
            }
        }
    }


    /**
     * Holder for a progress row; binding only makes its bar indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
    /**
     * Takes a view and a position. The click forwarding in this class uses
     * AppsAdapter.OnItemClickListener rather than this interface.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

    }
}
