/*
 * Lists _2GPlan entries in a RecyclerView, one card per plan showing talktime, description,
 * validity and price, with a progress row wherever the list holds null. The constructor registers
 * a scroll listener that calls the OnLoadMoreListener when a long list is scrolled close to its
 * end. getItemViewType reads the shared listpps list to choose the row kind, onCreateViewHolder
 * inflates the layout for that kind, and onBindViewHolder fills it in. A tap on a card's container
 * stores the plan amount in preferences and closes the hosting BrowsePlanActivity.
 */
package zalvera.sizmoney.adapter.plan;

import zalvera.sizmoney.activity.BrowsePlanActivity;
import zalvera.sizmoney.adapter.AppsAdapter;
import zalvera.sizmoney.bean.planrequest._2GPlan;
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

public class TwoGRechargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list is stored as is, not copied, so entries it adds or removes later, null
     * placeholders included, show up once the adapter is notified.
     */
    private List<_2GPlan> listpps;
    private AppsAdapter.OnItemClickListener mItemClickListener;
    private String type;
    private String service_type = null;
    /**
     * Becomes true once a load-more request is sent, and blocks repeat requests from later scroll
     * events while it remains true.
     */
    private boolean loading = false;
    /**
     * Number of rows before the end at which the scroll check asks for more.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * getItemViewType returns VIEW_ITEM for a plan and VIEW_PROG for a null entry, which is drawn
     * as a spinner.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    public TwoGRechargeAdapter(Context context, final OnLoadMoreListener pOnLoadMoreListener, List<_2GPlan> Appsoffers, String pType, String pService_type, RecyclerView pRecyclerView) {
        mContext = context;
        listpps = Appsoffers;
        type = pType;
        this.service_type = pService_type;
        onLoadMoreListener = pOnLoadMoreListener;
        // Load-more works only when a LinearLayoutManager is already set on the RecyclerView. If
        // none is set yet, or it is another kind, no listener is added.
        if (pRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) pRecyclerView.getLayoutManager();
            pRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Both fields are refreshed on each scroll event before the check.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // This requires no request in flight, the last visible row within
                    // visibleThreshold of the end, and more than 22 items. Example: 40 items with
                    // last visible position 34 gives 40 <= 39, which is false; at position 35 it
                    // gives 40 <= 40, so it fires.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold) && totalItemCount > 22) {
                        // End has been reached
                        if (pOnLoadMoreListener != null) {
                            // This calls the constructor argument captured by the listener, not
                            // the onLoadMoreListener field, with an empty string.
                            pOnLoadMoreListener.onLoadMore("");
                        }
                        loading = true;
                    }
                }

            });


        }

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder vh;
        // A plan row inflates top_uprow; every other view type inflates progress_item.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.top_uprow, parent, false);

            vh = new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Exceptions thrown during binding are printed and swallowed, so the row may stay partly
        // filled.
        try {
            if (holder instanceof ViewHolder) {
                int posy = holder.getAdapterPosition();
                if (listpps != null) {
                    if (listpps.size() > 0) {
                        // Null entries get VIEW_PROG and so a ProgressViewHolder; the check below
                        // still guards the plan row.
                        _2GPlan bListingdata = listpps.get(position);
                        if (bListingdata != null) {
                            Integer talktime = bListingdata.talktime;
                            // Talktime falls back to 0 when missing. Example: 20 shows as
                            // "Talktime: " + the Rs string + "20".
                            if (talktime != null) {
                                ((ViewHolder) holder).tvAppName.setText("Talktime: "+ mContext.getResources().getString(R.string.Rs)+talktime.toString());
                            } else {
                                ((ViewHolder) holder).tvAppName.setText("Talktime: "+ mContext.getResources().getString(R.string.Rs)+"0");
                            }
                            // Absent values clear their view, so a recycled holder does not keep
                            // the previous plan's text.
                            String description = bListingdata.description;
                            if (!TextUtils.isEmpty(description)) {
                                ((ViewHolder) holder).tvDescription.setText(description);

                            } else {
                                ((ViewHolder) holder).tvDescription.setText("");
                            }
                            ((ViewHolder) holder).tvValidity.setSingleLine(false);
                            String validity = bListingdata.validity;
                            // "0 Days", in any letter case, is shown as unlimited validity. An
                            // empty or null value clears the view.
                            if (!TextUtils.isEmpty(validity) && validity.equalsIgnoreCase("0 Days")) {
                                validity ="Validity: Unlimited";
                                ((ViewHolder) holder).tvValidity.setText(validity);

                            }else if (!TextUtils.isEmpty(validity) && !validity.equalsIgnoreCase("0 Days")){
                                ((ViewHolder) holder).tvValidity.setText(validity);
                            }else {
                                ((ViewHolder) holder).tvValidity.setText("");
                            }

                            // The price shows the Rs string then the amount, so 99 becomes the Rs
                            // string followed by "99". A null amount clears the view.
                            if (bListingdata.amount != null) {
                                Integer priceInstall = bListingdata.amount;

                                if (priceInstall != null) {
                                    String mystring =  mContext.getResources().getString(R.string.Rs)+priceInstall;
                                    ((ViewHolder) holder).tvPrice.setText(mystring);

                                }
                            } else {
                                ((ViewHolder) holder).tvPrice.setText("");
                            }
                        }
                    }
                }
                ((ViewHolder) holder).rlcontainer.setTag(position);

                ((ViewHolder) holder).rlcontainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Integer.parseInt(v.getTag().toString());

                        if (v.getTag().toString() != null && !v.getTag().toString().equals("")) {
                            // The plan is looked up with the position captured when this row was
                            // bound.
                            _2GPlan bListing =  listpps.get(position);
                            if(bListing!=null){
                                Integer amount =  bListing.amount;
                                // The selected amount goes back through preferences as
                                // "planAmount" before the screen closes, a missing amount as "",
                                // which fills none. mContext must be a BrowsePlanActivity. The
                                // click runs outside the bind try block, so a failure here is
                                // thrown at click time.
                                PrefUtils.saveToPrefs(mContext, "planAmount", amount != null ? Integer.toString(amount) : "");

                                ((BrowsePlanActivity)mContext).finish();
                            }



                        }

                    }
                });
            } else {

                ((TwoGRechargeAdapter.ProgressViewHolder) holder).progressBar.setIndeterminate(true);

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }



    @Override
    public int getItemViewType(int position) {
        // A null entry is shown as a progress row. listpps must be non-null for this method and
        // getItemCount, since neither checks it.
        return listpps.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        return listpps.size();
    }

    /**
     * Stores the listener that ViewHolder.onClick passes whole-row clicks to; if none is set,
     * those clicks are ignored.
     */
    public void setOnItemClickListener(final AppsAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    /**
     * Card holder that finds its child views once and sends clicks on the whole item view to the
     * adapter's listener.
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
            // This uses the adapter's listener field, not the holder's own field of the same name,
            // and passes the position from getPosition().
            if (TwoGRechargeAdapter.this.mItemClickListener != null) {
                TwoGRechargeAdapter.this.mItemClickListener.onItemClick(itemView, getPosition());
            }
        }
    }

    /**
     * Takes a view and a position. Clicks in this class go through AppsAdapter.OnItemClickListener
     * rather than this interface.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

    }

    /**
     * Progress row holder; onBindViewHolder only sets its bar to indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
}
