/*
 * Shows completed offers in a RecyclerView, using the same row_apps and progress_item layouts as
 * AppsAdapter, with a null list entry shown as a progress row. The constructor adds the same
 * load-more scroll check. onBindViewHolder fills in only the name, description and icon, and hides
 * the get-app view. A tap on the whole row goes to an AppsAdapter.OnItemClickListener if one is
 * set. The hidden get-app view only shows a toast, and only for an offer without a positive id.
 */
package zalvera.sizmoney.adapter;

import zalvera.sizmoney.bean.resOffers.Completed;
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
import com.squareup.picasso.Picasso;

import java.util.List;

public class CompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
 
   private final int VIEW_ITEM = 1;
   private final int VIEW_PROG = 0;
   /**
    * Typed as AppsAdapter's listener interface; setOnItemClickListener takes the same type, so
    * callers must pass an AppsAdapter.OnItemClickListener.
    */
   private AppsAdapter.OnItemClickListener mItemClickListener;
   /**
    * Held by reference; null entries stand for progress rows.
    */
   private List<Completed> listpps;
   private int totalItemCount;
   private int lastVisibleItem;
   /**
    * Raised after a load-more request; while true, no further request is made.
    */
   private boolean loading;
   private OnLoadMoreListener onLoadMoreListener;
   private Context mContext;
   private String type;
   private String service_type=null;
   private int visibleThreshold = 5;
 
   public CompleteAdapter(Context context, OnLoadMoreListener onLoadMoreListener, List<Completed> Appsoffers, String type, String service_type , RecyclerView recyclerView) {
           this.mContext = context;
           this.listpps = Appsoffers;
           this.type=type;
           this.service_type=service_type;
           this.onLoadMoreListener = onLoadMoreListener;
           // Only LinearLayoutManager and its subclasses are used to read the last visible
           // position, so other layout managers get no load-more check.
           if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
               recyclerView .addOnScrollListener(new RecyclerView.OnScrollListener() {
                   @Override
                   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                       super.onScrolled(recyclerView, dx, dy);
 
                       totalItemCount = linearLayoutManager.getItemCount();
                       lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                       // Example: with 40 items and row 36 last visible, 40 <= 36 + 5, so a
                       // request is sent if none is pending. A list of 22 items or fewer never
                       // requests more.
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
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           RecyclerView.ViewHolder viewHolder;
           // getItemViewType decides the layout: non-null entries get row_apps, null ones get
           // progress_item.
           if (viewType == VIEW_ITEM) {
               View v = LayoutInflater.from(parent.getContext())
                       .inflate(R.layout.row_apps, parent, false);
               viewHolder=new ViewHolder(v);
           }
           else {
               View view = LayoutInflater.from(parent.getContext())
                       .inflate(R.layout.progress_item, parent, false);
               viewHolder=new ProgressViewHolder(view);
           }
   return viewHolder;
   }


   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
           // Any exception during binding is printed, and the row keeps what it showed before.
           try {
               if (holder instanceof ViewHolder) {
                   int adpos = holder.getAdapterPosition();
                   // The shared layout's get-app view is hidden on every bind, so it never shows
                   // in this list.
                   if(((ViewHolder) holder).tvGetApp.getVisibility()==View.VISIBLE){
                     ((ViewHolder) holder).tvGetApp.setVisibility(View.GONE);
                   }

                   // Alternates two background colours: even positions get the first, odd
                   // positions the second.
                   if (position % 2 == 0) {
                       ((ViewHolder) holder).rl.setBackgroundColor(Color.parseColor("#ffebeced"));
                   } else {
                       ((ViewHolder) holder).rl.setBackgroundColor(Color.parseColor("#ffffff"));
                   }
               if(listpps!=null && listpps.size()>0){
                   Completed bListingdata = listpps.get(position);
                   if (bListingdata != null) {
                       String name = bListingdata.offername;
                       // Unlike AppsAdapter, an empty name or description clears the text, so a
                       // recycled row keeps nothing old in these two fields.
                       if (name != null && !name.equals("")) {
                           ((ViewHolder) holder).tvAppName.setText(name);
                       }else {
                           ((ViewHolder) holder).tvAppName.setText("");
                       }
                       String description = bListingdata.description;
                       if (!TextUtils.isEmpty(description)) {
                           ((ViewHolder) holder).tvDownload.setText(description);
                       }else {
                           ((ViewHolder) holder).tvDownload.setText("");
                       }

                       // The icon load works as in AppsAdapter: the callback hides iv_error on
                       // success and shows it on failure.
                       String listingImage2 = bListingdata.iconurl;
                       try {
                           // Both branches make the same Picasso call, whatever the SDK level.
                           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                               Picasso.with(mContext).load(listingImage2).fit().into(((ViewHolder) holder).ivTitle, new com.squareup.picasso.Callback() {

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

                           } else {

                               Picasso.with(mContext).load(listingImage2).fit().into(((ViewHolder) holder).ivTitle, new com.squareup.picasso.Callback() {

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
                       } catch (Exception exc) {
                           exc.printStackTrace();
                       }

                   }
               }
                   ((ViewHolder) holder).tvGetApp.setTag(position);
                   ((ViewHolder) holder).tvGetApp.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // The tag and this listener stay set even though the view is hidden
                           // above.
                           int pos=Integer.parseInt(v.getTag().toString());
                           if(v.getTag().toString() !=null && !v.getTag().toString().equals("")){
                               Completed bListing=listpps.get(position);
                               if(bListing!=null){
                                   // Only an id of zero or less gives feedback; a positive id does
                                   // nothing on this tap.
                                   long selected_offerid=bListing.offerId.intValue();
                                   if(selected_offerid<=0){
                                       Toast.makeText(mContext,"Details are not available",Toast.LENGTH_SHORT).show();
                                   }


                               }
                           }


                       }
                   });

               }
               else {
                   ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
               }
           }catch (Exception exc){
               exc.printStackTrace();
           }
   }

   @Override
   public int getItemViewType(int position) {
           // A null entry means a progress row; the list itself must not be null.
           return listpps.get(position) != null ? VIEW_ITEM : VIEW_PROG;
   }
 
   @Override
   public int getItemCount() {
           // Includes progress placeholders, since they are null entries in the list.
           return listpps.size();
   }
 
   /**
    * Stores the listener that ViewHolder.onClick calls for whole-row taps; null turns those
    * callbacks off.
    */
   public void setOnItemClickListener(final AppsAdapter.OnItemClickListener mItemClickListener) {
           this.mItemClickListener = mItemClickListener;
   }
 
   /**
    * Holder for the indeterminate progress row used for null entries.
    */
   public static class ProgressViewHolder extends RecyclerView.ViewHolder {
           public ProgressBar progressBar;
 
           public ProgressViewHolder(View v) {
                   super(v);
                   progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
           }
   }
 
   /**
    * Fields mirror the row_apps ids so the shared layout binds the same way. Unlike AppsAdapter,
    * a row tap opens no offer; it only reaches a listener set through setOnItemClickListener.
    */
   public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
           ImageView ivTitle = null;
           TextView tvAppName;
           TextView tvGetApp;
           TextView tvDownload,tvApp;
           TextView tvFree,tvPrice;
           RelativeLayout rlcontainer,rLayout,rl;
           RelativeLayout cardView;
           ImageView iv_error;
       private AppsAdapter.OnItemClickListener mItemClickListener;
 
           /**
            * Unlike AppsAdapter's holder, rLayout gets no click listener here, so only the
            * whole-row listener responds.
            */
           public ViewHolder(View itemView) {
                   super(itemView);
                   tvGetApp=(TextView)itemView.findViewById(R.id.tvGetApp);
                   tvAppName=(TextView)itemView.findViewById(R.id.tvAppName);
                   tvDownload=(TextView)itemView.findViewById(R.id.tvDownload);
                   tvApp=(TextView)itemView.findViewById(R.id.tvApp);
                   tvFree=(TextView)itemView.findViewById(R.id.tvFree);
                   tvPrice=(TextView)itemView.findViewById(R.id.tvPrice);
                   cardView=(RelativeLayout)itemView.findViewById(R.id.cardView);
                   iv_error = (ImageView)itemView.findViewById(R.id.iv_error);
                   ivTitle = (ImageView)itemView. findViewById(R.id.ivTitle);
                   rlcontainer=(RelativeLayout)itemView.findViewById(R.id.rlcontainer);
                   rLayout=(RelativeLayout)itemView.findViewById(R.id.rLayout);
                   rl=(RelativeLayout)itemView.findViewById(R.id.rl);
                   itemView.setOnClickListener(this);

           }
 
           @Override
           public void onClick(View v) {
                   if (CompleteAdapter.this.mItemClickListener != null) {
                           // Passes the row view and the position from the deprecated getPosition
                           // call.
                           CompleteAdapter.this.mItemClickListener.onItemClick(itemView, getPosition());
                   }
           }
   }
 
   /**
    * Has the same shape as AppsAdapter.OnItemClickListener but is a separate type, so
    * setOnItemClickListener does not accept it.
    */
   public interface OnItemClickListener {
           void onItemClick(View view, int position);
   }
}
