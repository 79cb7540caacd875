/*
 * Binds a list of FullTalktime plans to a RecyclerView, showing a plan row for each non-null entry
 * and a spinner row for each null entry. The constructor attaches a scroll listener to the given
 * RecyclerView that asks the OnLoadMoreListener for more data when the user nears the end. The
 * adapter keeps a reference to the caller's list rather than a copy, so entries the caller adds or
 * changes appear on the next bind. Tapping a plan row stores its amount in preferences and closes
 * the hosting BrowsePlanActivity.
 */
package zalvera.sizmoney.adapter.plan;

import zalvera.sizmoney.activity.BrowsePlanActivity;
import zalvera.sizmoney.adapter.AppsAdapter;
import zalvera.sizmoney.bean.planrequest.FullTalktime;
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

public class FullTalkTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String service_type=null;
    private AppsAdapter.OnItemClickListener mItemClickListener;

    public static interface OnItemClickListener {
        public void onItemClick(View view , int position);

    }
    /**
     * Stores the listener that ViewHolder.onClick forwards whole-row taps to; with none set, those
     * taps do nothing.
     */
    public void setOnItemClickListener(AppsAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Read directly by getItemCount and getItemViewType, so it must not be null once the
     * RecyclerView starts asking for items.
     */
    private List<FullTalktime> listpps;
    private Context mContext;
    private OnLoadMoreListener onLoadMoreListener;
    private String type;
    /**
     * Refreshed on every scroll event and read only by the load-more check.
     */
    private int lastVisibleItem, totalItemCount;
    /**
     * Becomes true once the scroll listener has fired a load-more request, after which that
     * listener stops firing.
     */
    private boolean loading;
    /**
     * How many rows before the end of the list the load-more check fires.
     */
    private int visibleThreshold = 5;
    /**
     * View types returned by getItemViewType: 1 for a plan row, 0 for a progress row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    public FullTalkTimeAdapter(Context mContext,
                               OnLoadMoreListener onLoadMoreListener,List< FullTalktime> listpps, String type , String service_type, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.listpps = listpps;
        this.type=type;
        this.service_type=service_type;
        this.onLoadMoreListener = onLoadMoreListener;

        // The scroll listener needs findLastVisibleItemPosition, so it is attached only for a
        // LinearLayoutManager; with any other layout manager, or none set yet, no more pages are
        // ever requested.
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
                            // Fires when no load is pending, the last visible row is within
                            // visibleThreshold of the end, and the list holds more than 22 rows.
                            // Example: with 30 rows and row 25 last visible, 30 <= 25 + 5 holds,
                            // so onLoadMore runs; a list of 20 rows never triggers it, however far
                            // it is scrolled.
                            if (!loading
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold) && totalItemCount>22) {
                                // End has been reached
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore("");
                                }
                                // Set even when no listener is present, so the trigger is used up
                                // either way.
                                loading = true;
                            }
                        }
                    });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;
        // VIEW_ITEM inflates the plan layout, and any other type gets the progress layout.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.top_uprow, parent, false);

            vh = new FullTalkTimeAdapter.ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);

            vh = new FullTalkTimeAdapter.ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder t, final int position) {
        // Any exception thrown while binding, such as a position outside the list, is printed, and
        // the row keeps whatever it showed before.
        try {

            if (t instanceof FullTalkTimeAdapter.ViewHolder) {
                t.getAdapterPosition();

                // A null talktime, an empty description or validity and a null amount clear
                // their views, so a recycled row keeps no text of its previous plan.
                if(listpps != null && listpps.size()>0) {

                    FullTalktime bListingdata = listpps.get(position);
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
                        // "0 Days", matched case-insensitively, means no expiry and is shown as
                        // "Validity: Unlimited". Any other non-empty value is shown as it is, and
                        // an empty one clears the view.
                        if (!TextUtils.isEmpty(validity) && validity.equalsIgnoreCase("0 Days")) {
                            validity="Validity: Unlimited";
                            ((ViewHolder) t).tvValidity.setText(validity);
                        }else  if (!TextUtils.isEmpty(validity) && !validity.equalsIgnoreCase("0 Days")){
                            ((ViewHolder) t).tvValidity.setText(validity);
                        }else {
                            ((ViewHolder) t).tvValidity.setText("");
                        }

                        // The price is the rupee string resource followed by the amount, so an
                        // amount of 149 shows the Rs text and then 149.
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

                                      // If the entry is null when the row is clicked, nothing is
                                      // saved and the screen stays open.
                                      FullTalktime bListing = listpps.get(position);
                                      if(bListing != null){
                                          // The screen is closed by casting the context to
                                          // BrowsePlanActivity, so the adapter must be built with
                                          // that activity as its context.
                                          Integer amount =bListing.amount;

                                              // The amount is saved as a decimal string under
                                              // "planAmount" before the plan screen finishes. A
                                              // missing amount is saved as "", which fills none.
                                              PrefUtils.saveToPrefs(mContext, "planAmount", amount != null ? Integer.toString(amount) : "");

                                              ((BrowsePlanActivity)mContext).finish();

                                          }

                                      }

                                  }

                          });

            } else {
                ((FullTalkTimeAdapter.ProgressViewHolder) t).progressBar.setIndeterminate(true);
            }

    } catch (Exception e) {
        e.printStackTrace();
    }

    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is drawn as a spinner row, so putting a null into the list shows a loading
        // indicator at that position.
        return listpps.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        return listpps.size();
    }

    /**
     * Holds the spinner from progress_item, which is made indeterminate on each bind.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);


        }
    }
    /**
     * Caches the views of one plan row and forwards taps on the whole row to the adapter's
     * item-click listener.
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
            // Taps on the row outside rlcontainer reach onClick below; rlcontainer has its own
            // click listener, set in onBindViewHolder, which handles taps inside it.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Reads the listener set through the adapter's setOnItemClickListener and passes the
            // whole row view with the holder's position.
            if(FullTalkTimeAdapter.this.mItemClickListener != null) {
                FullTalkTimeAdapter.this.mItemClickListener.onItemClick(itemView , getPosition());
            }
        }

    }
}
