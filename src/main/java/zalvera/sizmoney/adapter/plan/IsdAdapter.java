/*
 * Binds LocalPack entries to a RecyclerView, drawing a plan row for each entry that is present and
 * a spinner row wherever the list holds null. The constructor adds a scroll listener to the given
 * RecyclerView that calls the OnLoadMoreListener when scrolling comes close to the last row. The
 * list is kept by reference, so the caller's later additions appear once the RecyclerView rebinds.
 * A tap on a plan's container saves that plan's amount to preferences and finishes the
 * BrowsePlanActivity that hosts the list.
 */
package zalvera.sizmoney.adapter.plan;

import zalvera.sizmoney.activity.BrowsePlanActivity;
import zalvera.sizmoney.adapter.AppsAdapter;
import zalvera.sizmoney.bean.planrequest.LocalPack;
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

public class IsdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String service_type=null;
    private AppsAdapter.OnItemClickListener mItemClickListener;

    public static interface OnItemClickListener {
        public void onItemClick(View view , int position);

    }
    /**
     * The listener kept here is the one ViewHolder.onClick calls for taps on a whole row; until it
     * is set, such taps are ignored.
     */
    public void setOnItemClickListener(AppsAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * getItemCount and getItemViewType use this list without a null check, so a null list fails as
     * soon as the RecyclerView queries the adapter.
     */
    private List<LocalPack> listpps;
    private Context mContext;
    private OnLoadMoreListener onLoadMoreListener;
    private String type;
    /**
     * Written on each scroll callback and used only by the load-more test.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Goes true after the first load-more trigger, which stops the scroll listener from firing
     * again.
     */
    private boolean loading;
    /**
     * The distance, in rows, from the end at which loading more is requested.
     */
    private int visibleThreshold = 5;
    /**
     * The two view types: 1 draws a plan and 0 draws a spinner.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    public IsdAdapter(Context mContext,
                               OnLoadMoreListener onLoadMoreListener,List<LocalPack > listpps, String type , String service_type, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.listpps = listpps;
        this.type=type;
        this.service_type=service_type;
        this.onLoadMoreListener = onLoadMoreListener;

        // Only a LinearLayoutManager offers findLastVisibleItemPosition, so no scroll listener is
        // added for other layout managers or when none is set, and such a list never asks for more
        // pages.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();


            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                            // Requires no pending load, the last visible row within 5 rows of the
                            // end, and more than 22 rows in total. Example: 40 rows with row 35
                            // last visible gives 40 <= 35 + 5, so onLoadMore("") is called; at row
                            // 30 it is not, because 40 > 35.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold) && totalItemCount>22) {
                                // End has been reached
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore("");
                                }
                                // Set whether or not a listener exists, so the trigger is used up
                                // even when nobody handles it.
                                loading = true;
                            }
                        }
                    });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;
        // A plan row uses top_uprow, and every other view type uses progress_item.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.top_uprow, parent, false);

            vh = new IsdAdapter.ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);

            vh = new IsdAdapter.ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder t, final int position) {
        // An exception anywhere in binding, such as an out-of-range position or a mismatched
        // holder cast, is only printed, leaving the row with its old content.
        try {

            if (t instanceof IsdAdapter.ViewHolder) {
                t.getAdapterPosition();

                // A field that is missing for this entry is cleared, so a recycled row keeps
                // no earlier text for that view.
                if(listpps != null && listpps.size()>0) {

                    LocalPack bListingdata = listpps.get(position);
                    if (bListingdata != null) {

                        //fetching Talktime
                        Integer talktime = bListingdata.talktime;
                        if (talktime != null) {
                            ((ViewHolder) t).tvAppName.setText("Talktime: "+mContext.getResources().getString(R.string.Rs) + talktime.toString());
                        }else {
                            ((ViewHolder) t).tvAppName.setText("");
                        }
                        //fetching Description
                        String description = bListingdata.description;
                        if (!TextUtils.isEmpty(description)) {
                            ((ViewHolder) t).tvDescription.setText(description);
                        }else {
                            ((ViewHolder) t).tvDescription.setText("");
                        }

                        ((ViewHolder) t).tvValidity.setSingleLine(false);

                        //fetching validity
                        String validity = bListingdata.validity;
                        // A validity of "0 Days", matched case-insensitively, is shown as
                        // "Validity: Unlimited". Other non-empty values are shown without a
                        // prefix, and an empty one clears the view.
                        if (!TextUtils.isEmpty(validity) && validity.equalsIgnoreCase("0 Days")) {
                            validity="Validity: Unlimited";
                            ((ViewHolder) t).tvValidity.setText(validity);
                        }else  if (!TextUtils.isEmpty(validity) && !validity.equalsIgnoreCase("0 Days")){
                            ((ViewHolder) t).tvValidity.setText(validity);
                        }else {
                            ((ViewHolder) t).tvValidity.setText("");
                        }

                        // The price text joins the rupee string resource and the amount, so an
                        // amount of 99 shows the Rs text followed by 99.
                        if(bListingdata.amount !=null) {
                            Integer priceInstall = bListingdata.amount;
                            if (priceInstall != null) {
                                String mystring = mContext.getResources().getString(R.string.Rs) + priceInstall;
                                ((ViewHolder) t).tvPrice.setText(mystring);

                            }
                        }else {
                            ((ViewHolder) t).tvPrice.setText("");
                        }

                    }            }
                ((ViewHolder) t).rlcontainer.setTag(position);
                ((ViewHolder) t).rlcontainer.setOnClickListener(new View.OnClickListener() {
                                                                                public void onClick(View v) {

                                                                                    Integer.parseInt(v.getTag().toString());
                                                                                    if(v.getTag().toString() != null && !v.getTag().toString().equals("")) {

                                                                                        // Nothing is saved and the screen stays open when
                                                                                        // the entry at that position is null by the time of
                                                                                        // the click.
                                                                                        LocalPack bListing = listpps.get(position);
                                                                                        if(bListing != null){
                                                                                            // Closing the screen casts the context to
                                                                                            // BrowsePlanActivity, so this adapter has to be
                                                                                            // constructed with that activity as its context.
                                                                                            Integer amount =bListing.amount;

                                                                                            // Writes the amount as a decimal string under the
                                                                                            // "planAmount" key, then closes the plan screen. A
                                                                                            // missing amount is written as "", which fills none.
                                                                                            PrefUtils.saveToPrefs(mContext, "planAmount", amount != null ? Integer.toString(amount) : "");
                                                                                            ((BrowsePlanActivity)mContext).finish();

                                                                                        }

                                                                                    }

                                                                                }

                                                                            }

                );
                }
            else {
                ((IsdAdapter.ProgressViewHolder) t).progressBar.setIndeterminate(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Null entries become spinner rows, so a null put into the list shows a loading indicator
        // in that place.
        return listpps.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        return listpps.size();
    }

    /**
     * Wraps the progress_item spinner, which the bind step sets to indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);


        }
    }
    /**
     * Looks up one plan row's views once when the row is inflated and sends taps on the whole row
     * to the adapter's item-click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvGetApp;
        ImageView iv_error;
        ImageView ivTitle = null;
        TextView tvAppName;
        TextView tvDescription;
        TextView tvFree;
        TextView tvPrice;
        TextView tvValidity;
        RelativeLayout cardView;
        private AppsAdapter.OnItemClickListener mItemClickListener;
        RelativeLayout rlcontainer,rLayout,rl;


        public ViewHolder(View itemView) {

            super(itemView);
            tvGetApp = (TextView)itemView.findViewById(R.id. tvGetApp);
            tvAppName = (TextView) itemView.findViewById(R.id. tvAppName);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            tvValidity = (TextView) itemView.findViewById(R.id.tvValidity);
            tvFree = (TextView) itemView.findViewById(R.id.tvFree);
            tvPrice=(TextView)itemView.findViewById(R.id. tvPrice);

            cardView = (RelativeLayout) itemView.findViewById(R.id.cardView);
            rlcontainer = (RelativeLayout) itemView.findViewById(R.id.rlcontainer);
            rLayout = (RelativeLayout) itemView.findViewById(R.id.rLayout);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            // The row view reports taps to onClick below, but taps inside rlcontainer go to that
            // view's own listener, set in onBindViewHolder.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Uses the listener given through IsdAdapter.setOnItemClickListener and passes it the
            // row view with the holder's position.
            if(IsdAdapter.this.mItemClickListener != null) {
                IsdAdapter.this.mItemClickListener.onItemClick(itemView , getPosition());
            }
        }

    }
}
