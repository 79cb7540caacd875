/*
 * Shows a RecyclerView list of operators in which a null list entry stands for a loading row.
 * getItemViewType picks the row kind from the entry, and onCreateViewHolder inflates row_apps or
 * progress_item to match. onBindViewHolder then fills in the name and alternating background, or
 * starts the spinner. Taps on a row go through ViewHolder.onClick to the listener registered with
 * setOnItemClickListener. The list is read as passed, so the caller's changes show after a notify
 * call.
 */
package zalvera.sizmoney.adapter;

import zalvera.sizmoney.bean.resoperator.Operator;
import zalvera.sizmoney.interfaces.OnLoadMoreListener;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvera.sizmoney.R;

import java.util.List;

public class OperatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private String service_type=null;
    private List<Operator> listpps;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private AppsAdapter.OnItemClickListener mItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    private Context mContext;
    private String type;

    /**
     * The list is kept by reference and must be non-null, since getItemCount and getItemViewType
     * read it directly.
     */
    public OperatorAdapter(Context context, List<Operator> Appsoffers, String type, String service_type,
                           RecyclerView recyclerView) {
        mContext = context;
        this.listpps = Appsoffers;
        this.type = type;
        this.service_type=service_type;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder vh;
        // viewType comes from getItemViewType, so any type other than VIEW_ITEM gets the progress
        // layout.
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_apps, parent, false);

            vh = new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);

            vh = new ProgressViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // Any exception while binding is printed and swallowed, leaving the row as far as it got
        // instead of failing the layout pass.
        try {
            if (holder1 instanceof ViewHolder) {
                final ViewHolder holder=(ViewHolder)holder1;
                final int index = holder.getAdapterPosition();
                // tvGetApp is hidden on every bind, so a recycled row never carries it over as
                // visible.
                if (holder.tvGetApp.getVisibility() == View.VISIBLE) {
                    holder.tvGetApp.setVisibility(View.GONE);
                }
                // Rows alternate by position: 0, 2 and 4 get #ffebeced, while 1, 3 and 5 get
                // #ffffff. The colour is set on every bind, so a recycled row matches its new
                // place.
                if(position%2==0){
                    holder.rl.setBackgroundColor(Color.parseColor("#ffebeced"));
                }else {
                    holder.rl.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                if(listpps!=null && listpps.size()>0) {
                    Operator bListingdata = listpps.get(position);
                        if (bListingdata != null) {
                            final String name=bListingdata.name;
                            // A null or empty name leaves tvAppName with the text it already had.
                            if (name != null && !name.equals("")) {
                                holder.tvAppName.setText(name);
                            }

                        }

                }
                // The bound position travels in the tag. The click handler reads it back with
                // Integer.parseInt to fetch that Operator from listpps.
                holder.tvGetApp.setTag(position);
                holder.tvGetApp.setOnClickListener(new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View v) {

                                                           int position = Integer.parseInt(v.getTag().toString());
                                                           if (v.getTag().toString() != null &&
                                                                   !v.getTag().toString().equals("")) {
                                                               Operator bListing=listpps.get(position);
                                                               if (bListing != null) {
                                                                   String name=bListing.name;
                                                               }
                                                           }
                                                       }

                                                   });

            } else {
                ((ProgressViewHolder) holder1).progressBar.setIndeterminate(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Example: for [opA, opB, null], positions 0 and 1 are VIEW_ITEM rows and position 2 is a
        // VIEW_PROG spinner.
        return listpps.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        return listpps.size();
    }


    /**
     * Replaces any earlier listener. All rows use the current one, since onClick reads this field
     * at the moment of the tap.
     */
    public void setOnItemClickListener(final AppsAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Receives the tapped row's view and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Loading row from progress_item. onBindViewHolder makes its progressBar1 indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Caches the views of one row_apps row and registers itself as the click listener for the
     * whole row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private AppsAdapter.OnItemClickListener mItemClickListener;
        TextView tvAppName;
        TextView tvFree;
        TextView tvGetApp,tvApp;
        TextView tvDownload;
        RelativeLayout cardView,rlcontainer,rLayout,rl;
        ImageView iv_error;
        ImageView ivTitle = null;
        TextView tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            tvGetApp = (TextView) itemView.findViewById(R.id.tvGetApp);
            tvAppName = (TextView) itemView.findViewById(R.id.tvAppName);
            tvDownload= (TextView) itemView.findViewById(R.id.tvDownload);
            tvApp= (TextView) itemView.findViewById(R.id.tvApp);
            tvFree= (TextView) itemView.findViewById(R.id.tvFree);
            tvPrice=(TextView)itemView.findViewById(R.id.tvPrice);
            cardView=(RelativeLayout)itemView.findViewById(R.id.cardView);
            iv_error=(ImageView)itemView.findViewById(R.id.iv_error);
            ivTitle = (ImageView) itemView.findViewById(R.id.ivTitle);
            rlcontainer=(RelativeLayout) itemView.findViewById(R.id.rlcontainer);
            rLayout=(RelativeLayout)itemView.findViewById(R.id.rLayout);
            rl=(RelativeLayout)itemView.findViewById(R.id.rl);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are forwarded only when the adapter's listener is set.
            if (OperatorAdapter.this.mItemClickListener != null) {
                // Passes the row view together with the holder's position from getPosition.
                OperatorAdapter.this.mItemClickListener.onItemClick(itemView, getPosition());
            }

        }
    }

}
