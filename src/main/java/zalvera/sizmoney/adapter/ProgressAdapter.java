/*
 * Shows a list of Progress offers as RecyclerView rows, with any null entry drawn as an
 * indeterminate progress row instead. The constructor hooks a scroll listener onto the given
 * RecyclerView. Once the last visible row comes near the end of a list longer than 22 items, that
 * listener calls the OnLoadMoreListener and sets the loading flag, which blocks further calls
 * while it stays true. Binding fills the name, description, first-event payout and a
 * Picasso-loaded icon, and alternates row backgrounds. A whole-row click goes to the listener
 * given to setOnItemClickListener, and a click on the get-app view shows a toast for offers whose
 * id is zero or below.
 */
package zalvera.sizmoney.adapter;

import zalvera.sizmoney.bean.resOffers.Progress;
import zalvera.sizmoney.interfaces.OnLoadMoreListener;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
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
import android.widget.Toast;

import com.zalvera.sizmoney.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter for the LoadMore Recyclerview
 */
public class ProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type that getItemViewType returns for a non-null list entry; it selects the row_apps
     * layout.
     */
    private final int VIEW_ITEM = 1;
    /**
     * View type for a null list entry; it selects the progress_item layout.
     */
    private final int VIEW_PROG = 0;
    /**
     * How many rows before the end the last visible row may be when a load is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * True once a load has been requested; while it is true the scroll listener requests nothing
     * more.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private List<Progress> listpps;
    private Context mContext;
    /**
     * Listener for whole-row clicks, typed as AppsAdapter's interface; while it is null, row
     * clicks do nothing.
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
        TextView tvDownload;
        TextView tvApp;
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
            tvDownload = (TextView) itemView.findViewById(R.id.tvDownload);
            tvApp = (TextView) itemView.findViewById(R.id.tvApp);
            tvFree = (TextView) itemView.findViewById(R.id.tvFree);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            cardView = (RelativeLayout)itemView.findViewById(R.id.cardView);
            iv_error = (ImageView) itemView.findViewById(R.id.iv_error);
            ivTitle = (ImageView) itemView.findViewById(R.id.ivTitle);
            rlcontainer = (RelativeLayout) itemView.findViewById(R.id.rlcontainer);
            rLayout = (RelativeLayout) itemView.findViewById(R.id.rLayout);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            itemView.setOnClickListener(this);
        }



        @Override
        public void onClick(View v) {

            // Reads the adapter's listener rather than the holder's own field, so the listener set
            // on the adapter applies to every holder, including holders created before it was set.
            if (ProgressAdapter.this.mItemClickListener != null) {
                ProgressAdapter.this.mItemClickListener.onItemClick(itemView, getPosition());
            }
        }
    }


    /**
     * Keeps the caller's list reference rather than a copy, so getItemCount and binding see any
     * later changes the caller makes to that list.
     */
    public ProgressAdapter(Context mContext, OnLoadMoreListener onLoadMoreListener, List<Progress> Appsoffers , String type, String service_type, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.listpps = Appsoffers;
        this.type = type;
        this.service_type = service_type;
        this.onLoadMoreListener = onLoadMoreListener;


        // Load-more works only with a LinearLayoutManager; with any other layout manager no scroll
        // listener is added and onLoadMore is never called from this class.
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
                    // Example: with 30 items and the last visible row at position 25, 30 <= 25 + 5
                    // holds and 30 > 22, so more is requested. A list of 22 items or fewer never
                    // triggers a request.
                    if (!loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold) && totalItemCount > 22) {
                        // End has been reached
                        if(onLoadMoreListener!= null){
                            onLoadMoreListener.onLoadMore("");
                        }
                        // Set even when no listener is present, so the check above stays off after
                        // the first trigger.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_apps, parent, false);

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

                // Even positions get the "#ffebeced" background and odd positions get white, so
                // neighbouring rows differ.
                if (position % 2 == 0) {
                    ((ViewHolder) holder).rl.setBackgroundColor(Color.parseColor("#ffebeced"));
                } else {
                    ((ViewHolder) holder).rl.setBackgroundColor (Color.parseColor("#ffffff"));
                }
                // A null or empty list skips filling the fields, but the get-app click listener
                // below is still attached.
                if (listpps != null && listpps.size() > 0) {
                    Progress bListingdata = listpps.get(position);
                    if (bListingdata != null) {
                        final String title = bListingdata.offername;
                        // A null or empty title sets "", so a recycled row does not keep the
                        // previous offer's name.
                        if (title != null && !title.equals("")) {
                            ((ViewHolder) holder).tvAppName.setText(title);
                        } else {
                            ((ViewHolder) holder).tvAppName.setText("");
                        }

                        String description = bListingdata.description;
                        if (!TextUtils.isEmpty(description)) {

                            ((ViewHolder) holder).tvDownload.setText(description);
                        } else {
                            ((ViewHolder) holder).tvDownload.setText("");
                        }

                        // Only the first event's payout is shown; an offer with no events shows none.
                        String priceInstall = (bListingdata.offerevent != null && !bListingdata.offerevent.isEmpty()
                                ? bListingdata.offerevent.get(0).payout : null);
                        if (!TextUtils.isEmpty(priceInstall)) {

                            // The payout is appended as text to the Rs string resource; a payout
                            // of "50" shows as that resource followed by 50.
                            String mystring = mContext.getResources().getString(R.string.Rs) + priceInstall;
                            ((ViewHolder) holder).tvPrice.setText(mystring);

                        } else {
                            ((ViewHolder) holder).tvPrice.setText("");
                        }

                        final String listingImage2 = bListingdata.iconurl;

                        try {
                            // Both branches load the same image the same way. On success the error
                            // icon is hidden (GONE), and on failure it is shown.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Picasso.with(mContext).load(listingImage2)
                                        .fit().into(((ViewHolder) holder).ivTitle, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                        // Hides the error icon only when it is showing, so a
                                        // recycled row that earlier failed to load its image loses
                                        // the icon once a new image arrives.
                                        if (((ViewHolder) holder).iv_error.getVisibility() == View.VISIBLE) {
                                            ((ViewHolder) holder).iv_error.setVisibility(View.GONE);
                                        }
                                    }
                                    @Override
                                    public void onError() {
                                        if (((ViewHolder) holder).iv_error.getVisibility() != View.VISIBLE) {
                                            ((ViewHolder) holder).iv_error.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            } else {
                                Picasso.with(mContext).load(listingImage2)
                                        .fit().into(((ViewHolder) holder).ivTitle, new Callback() {
                                    @Override
                                    public void onSuccess() {

                                        if (((ViewHolder) holder).iv_error.getVisibility() == View.VISIBLE) {
                                            ((ViewHolder) holder).iv_error.setVisibility(View.GONE);
                                        }
                                    }
                                    @Override
                                    public void onError() {

                                        if (((ViewHolder) holder).iv_error.getVisibility() != View.VISIBLE) {
                                            ((ViewHolder) holder).iv_error.setVisibility(View.VISIBLE);
                                        }

                                    }
                                });
                            }

                        } catch (Exception e) {
                            // A failure while starting the image load is printed, and the text
                            // fields already set stay as they are.
                            e.printStackTrace();
                        }

                    }

                }
                ((ViewHolder) holder).tvGetApp.setTag(position);
                ((ViewHolder) holder).tvGetApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Integer.parseInt(view.getTag().toString());
                        if (view.getTag().toString() != null && !view.getTag().toString().equals("")) {
                            // Reads the entry by the position captured at bind time, not from the
                            // tag parsed above.
                            Progress bListing = listpps.get(position);
                            // Only offers with an offerId of zero or less react to this click, and
                            // they show a toast; other offers do nothing here.
                            if (bListing != null
                                    && bListing.offerId <= 0) {

                                Toast.makeText(mContext, "Details are not available", Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                });
            } else {
                // Any holder that is not a ViewHolder came from the VIEW_PROG branch of
                // onCreateViewHolder.
                ProgressViewHolder loadingViewHolder = (ProgressViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
            }
        }catch (Exception e){
            // Any exception during binding, such as a position past the end of the list, is
            // printed, and the row is left as far as it was filled.
            e.printStackTrace();
        }

    }



    @Override
    public int getItemViewType(int position) {
        // A null entry acts as a loading row: adding null to the list shows a spinner at that
        // position.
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
        // The list must be non-null; the count includes null placeholder entries.
        return listpps.size();
    }

    /**
     * Replaces any earlier listener; passing null turns row clicks off.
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
