/*
 * Shows a list of TopupPlan entries as RecyclerView rows, with null entries drawn as an
 * indeterminate progress row. The constructor adds a load-more scroll listener. Once a list longer
 * than 22 items scrolls to within five rows of its end, the listener calls onLoadMore and sets the
 * loading flag, which blocks repeat calls. Binding writes talktime, description, validity and
 * amount into the top_uprow layout. Tapping the row container stores the plan's amount in
 * preferences and finishes the hosting BrowsePlanActivity, while a whole-row click goes to the
 * listener from setOnItemClickListener.
 */
package zalvera.sizmoney.adapter;

import zalvera.sizmoney.activity.BrowsePlanActivity;
import zalvera.sizmoney.bean.planrequest.TopupPlan;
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

/**
 * Adapter for the LoadMore Recyclerview
 */
public class TopUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for a non-null plan; it selects the top_uprow layout.
     */
    private final int VIEW_ITEM = 1;
    /**
     * View type for a null entry; it selects the progress_item layout.
     */
    private final int VIEW_PROG = 0;
    /**
     * How many rows from the end the last visible row may be when the scroll listener asks for
     * more.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set once a load has been requested; while it is true no further request is made.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private List<TopupPlan> listpps;
    private Context mContext;
    /**
     * Row-click listener typed as AppsAdapter's interface; while it is null, whole-row clicks do
     * nothing.
     */
    private AppsAdapter.OnItemClickListener mItemClickListener;
    private String type;
    private String service_type = null;
    /**
     * The <code>ViewHolder</code> class for the RecyclerView row content
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivTitle = null;
        TextView tvGetApp;
        TextView tvAppName;
        TextView tvDescription;
        TextView tvValidity;
        TextView tvFree;
        TextView tvPrice;
        RelativeLayout cardView;
        private AppsAdapter.OnItemClickListener mItemClickListener;
        ImageView iv_error;
        RelativeLayout rlcontainer;
        RelativeLayout rLayout;
        RelativeLayout rl;

        public ViewHolder(View itemView) {
            super(itemView);
            tvGetApp = (TextView) itemView.findViewById(R.id.tvGetApp);
            tvAppName = (TextView) itemView.findViewById(R.id.tvAppName);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            tvValidity = (TextView) itemView.findViewById(R.id.tvValidity);
            tvFree = (TextView) itemView.findViewById(R.id.tvFree);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            cardView = (RelativeLayout)itemView.findViewById(R.id.cardView);
            rlcontainer = (RelativeLayout) itemView.findViewById(R.id.rlcontainer);
            rLayout = (RelativeLayout) itemView.findViewById(R.id.rLayout);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {

            // Uses the adapter-level listener, so one setter call covers every holder, including
            // holders created earlier.
            if (TopUpAdapter.this.mItemClickListener != null) {
                TopUpAdapter.this.mItemClickListener.onItemClick(itemView, getPosition());
            }
        }
    }


    /**
     * Keeps the list reference rather than a copy, so later changes by the caller show up in
     * getItemCount and binding.
     */
    public TopUpAdapter(Context mContext, OnLoadMoreListener onLoadMoreListener, List<TopupPlan> Appsoffers , String type, String service_type, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.listpps = Appsoffers;
        this.type = type;
        this.service_type = service_type;
        this.onLoadMoreListener = onLoadMoreListener;


        // Without a LinearLayoutManager no scroll listener is attached, and load-more never fires
        // from this class.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();


            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager
                            .findLastVisibleItemPosition();
                    // Example: with 40 items and the last visible position at 34, 40 <= 39 fails,
                    // so nothing happens. At position 35, 40 <= 40 holds and onLoadMore("") is
                    // called. A list of 22 items or fewer never qualifies.
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold) && totalItemCount > 22) {
                        // End has been reached
                        if(onLoadMoreListener!= null){
                            onLoadMoreListener.onLoadMore("");
                        }
                        // Set even with no listener present, so the trigger does not fire again
                        // while the flag stays true.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // A non-null plan gets the plan row layout; anything else gets the spinner layout.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_uprow, parent, false);

            vh = new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof ViewHolder) {
                holder.getAdapterPosition();

                // A null or empty list leaves all fields unfilled, but the container click
                // listener is still attached.
                if (listpps != null && listpps.size() > 0) {
                    TopupPlan bListingdata = listpps.get(position);
                    if (bListingdata != null) {
                        final Double talktime = bListingdata.talktime;
                        // Only a non-null talktime sets the name text: 10.0 shows as "Talktime: "
                        // plus the Rs string resource plus "10.0". A null talktime leaves whatever
                        // text the view already had.
                        if (talktime != null ) {
                            ((ViewHolder) holder).tvAppName.setText("Talktime: "+mContext.getResources().getString(R.string.Rs)+talktime.toString());
                        }

                        String description = bListingdata.description;
                        if (!TextUtils.isEmpty(description)) {

                            ((ViewHolder) holder).tvDescription.setText(description);
                        } else {
                            ((ViewHolder) holder).tvDescription.setText("");
                        }

                        ((ViewHolder) holder).tvValidity.setSingleLine(false);
                        // A validity of "0 Days", in any letter case, is shown as "Validity:
                        // Unlimited". Any other non-empty value is shown as given, and an empty
                        // one clears the text.
                        String validity = (bListingdata.validity);
                        if (!TextUtils.isEmpty(validity) && validity.equalsIgnoreCase("0 Days")) {
                            validity="Validity: Unlimited";
                            ((ViewHolder) holder).tvValidity.setText(validity);
                        }else if(!TextUtils.isEmpty(validity) && !(validity.equalsIgnoreCase("0 Days"))) {
                            ((ViewHolder) holder).tvValidity.setText(validity);
                        }else {
                            ((ViewHolder) holder).tvValidity.setText("");
                        }

                        // A null amount clears the price text.
                        if(bListingdata.amount != null){
                            // The amount is concatenated as text; an amount of 199 shows as the Rs
                            // string resource followed by 199.
                            Integer priceInstall = bListingdata.amount;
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
                    public void onClick(final View view) {

                        Integer.parseInt(view.getTag().toString());
                        // Choosing a plan saves its amount as text under "planAmount" ("" for a
                        // plan without one) and closes the screen. mContext must be a
                        // BrowsePlanActivity. This runs on click, outside the bind-time try block,
                        // so a failure here is not caught by it.
                        if (view.getTag().toString() != null && !view.getTag().toString().equals("")) {
                            TopupPlan bListing = listpps.get(position);
                            if (bListing
                                    != null) {
                                Integer amount = bListing.amount;
                                PrefUtils.saveToPrefs(mContext,
                                        "planAmount", amount != null ? Integer.toString(amount) : "");
                                ((BrowsePlanActivity)mContext).finish();

                            }
                        }
                    }
                });
            } else {
                // A holder that is not a ViewHolder here is the ProgressViewHolder created for
                // VIEW_PROG.
                ProgressViewHolder loadingViewHolder = (ProgressViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        }catch (Exception e){
            // Exceptions while binding are printed, and the row stays as far as it was filled.
            e.printStackTrace();
        }

    }



    @Override
    public int getItemViewType(int position) {
        // A null entry marks a loading row; any non-null plan is a normal row.
        return listpps.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }


    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; null placeholder entries count as rows.
        return listpps.size();
    }

    /**
     * Replaces any earlier row-click listener; passing null turns row clicks off.
     */
    public void setOnItemClickListener(AppsAdapter.OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    /**
     * Callback shape for reporting a clicked row view and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
