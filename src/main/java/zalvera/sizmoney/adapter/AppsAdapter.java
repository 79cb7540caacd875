/*
 * Shows offers in a RecyclerView as offer rows from row_apps and progress rows from progress_item.
 * A null list entry becomes a progress row. The constructor adds a scroll listener that asks
 * OnLoadMoreListener for more data near the end of the list, then raises the loading flag to stop
 * repeat requests. onBindViewHolder fills a row from one App: it sums the event payouts into a
 * price and loads the icon through Picasso. Tapping the get-app view or rLayout opens AppDetail
 * with the offer id. The list is held by reference, so the caller changes it and then notifies the
 * adapter.
 */
package zalvera.sizmoney.adapter;

import zalvera.sizmoney.activity.AppDetail;
import zalvera.sizmoney.bean.resOffers.App;
import zalvera.sizmoney.bean.resOffers.Offerevent_;
import zalvera.sizmoney.interfaces.OnLoadMoreListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

public class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
 
   /**
    * View type codes returned by getItemViewType and matched in onCreateViewHolder: 1 for an offer
    * row, 0 for a progress row.
    */
   private final int VIEW_ITEM = 1;
   private final int VIEW_PROG = 0;
   private OnItemClickListener mItemClickListener;
   /**
    * Held by reference, not copied; indexes are adapter positions, and null entries mark progress
    * rows.
    */
   private List<App> listpps;
   private int totalItemCount;
   private int lastVisibleItem;
   /**
    * Set true once a load-more request is sent; while true, the scroll listener sends no further
    * request.
    */
   private boolean loading;
   private OnLoadMoreListener onLoadMoreListener;
   private Context mContext;
   private String type;
   private String service_type=null;
   /**
    * How many rows from the end the last visible row may be before more data is requested.
    */
   private int visibleThreshold = 5;
 
   public AppsAdapter(Context context, OnLoadMoreListener onLoadMoreListener, List<App> Appsoffers,String type,String service_type ,RecyclerView recyclerView) {
           this.mContext = context;
           this.listpps = Appsoffers;
           this.type=type;
           this.service_type=service_type;
           this.onLoadMoreListener = onLoadMoreListener;
           // Only a LinearLayoutManager, or a subclass such as GridLayoutManager, is used to read
           // the last visible position, so other layout managers get no load-more listener.
           if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
               recyclerView .addOnScrollListener(new RecyclerView.OnScrollListener() {
                   @Override
                   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                       super.onScrolled(recyclerView, dx, dy);
 
                       totalItemCount = linearLayoutManager.getItemCount();
                       lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                       // Requests more only when no request is pending, the last visible row is
                       // within visibleThreshold of the end, and more than 22 items exist.
                       // Example: with 30 items and row 25 last visible, 30 <= 25 + 5, so a
                       // request fires. With 20 items nothing fires, however far one scrolls.
                       if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold) && totalItemCount > 22) {
                           if (onLoadMoreListener != null) {
                               onLoadMoreListener.onLoadMore("");
                           }
                           // Raised even when no listener is set, so the check above stays off
                           // from then on.
                           loading = true;
                       }
                   }
               });
           }
       }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           RecyclerView.ViewHolder viewHolder;
           // viewType comes from getItemViewType, so a null list entry takes the else branch and
           // gets the progress layout.
           if (viewType == VIEW_ITEM) {
               View v = LayoutInflater.from(parent.getContext())
                       .inflate(R.layout.row_apps, parent, false);
               viewHolder=new ViewHolder(v);
           }
           else {
               View view = LayoutInflater.from(parent.getContext())
                       .inflate(R.layout.progress_item, parent, false);
                viewHolder = new ProgressViewHolder(view);
           }
   return viewHolder;
   }


   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
           // Any exception while binding is only printed, and the row keeps whatever it showed
           // before.
           try {
               if (holder instanceof ViewHolder) {
                   int adpos = holder.getAdapterPosition();
                   // Rows alternate between two background colours by position parity: even
                   // positions take the first, odd positions the second.
                   if (position % 2 == 0) {
                       ((ViewHolder) holder).rl.setBackgroundColor(Color.parseColor("#ffebeced"));
                   } else {
                       ((ViewHolder) holder).rl.setBackgroundColor(Color.parseColor("#ffffff"));
                   }
               // The text fields below are set only when their value is non-empty, so an empty
               // value leaves the view's previous text in place.
               if(listpps!=null && listpps.size()>0){
                   App bListingdata = listpps.get(position);
                   if (bListingdata != null) {
                       String name = bListingdata.offername;
                       if (name != null && !name.equals("")) {
                           ((ViewHolder) holder).tvAppName.setText(name);
                       }
                       String description = bListingdata.shortDescription;
                       if (!TextUtils.isEmpty(description)) {
                           ((ViewHolder) holder).tvDownload.setText(description);
                       }
                       String category=bListingdata.category;
                       if(category!=null && !TextUtils.isEmpty(category)){
                           Log.d("Category 1 >",category);
                           // Underscores become spaces before display; for example "a_b" shows as
                           // "a b".
                           if(category.contains("_")){
                               category=category.replace("_"," ");
                               Log.d("Category 2>",category);
                           }
                           ((ViewHolder) holder).tvFree.setText(category);
                       }
                       String app_type=bListingdata.offertype;
                       if(app_type!=null && !TextUtils.isEmpty(app_type)){
                           ((ViewHolder) holder).tvApp.setText(app_type);
                       }
                       List<Offerevent_> listEvent=bListingdata.offerevent;
                       String  Offerprice="";
                       int Offerprices=0;
                       // Sums the whole-number part of each event payout. Example: payouts "10.50"
                       // and "5" split to "10" and "5", which gives 15 and the text "15". A part
                       // that is empty after the split, such as from ".5", is skipped. A
                       // non-numeric part throws, and the outer catch ends binding for this row.
                       if(listEvent!=null && listEvent.size()>0){
                           for(int i=0;i<listEvent.size();i++){
                                String evepayout= bListingdata.offerevent.get(i).payout;
                                // Keeps the text before the first dot and drops any fraction.
                                evepayout = evepayout.split("\\.")[0];
                               if(!TextUtils.isEmpty(evepayout)){
                                   Offerprices=Offerprices+Integer.parseInt(evepayout);
                                   Offerprice=Integer.toString(Offerprices);
                               }
                           }

                       }
                       // The price is shown only when at least one payout added a number, else
                       // it is cleared. It is prefixed with the R.string.Rs text and a space.
                       if(!TextUtils.isEmpty(Offerprice)){
                           String mystring=mContext.getResources().getString(R.string.Rs)+" "+Offerprice;
                           ((ViewHolder) holder).tvPrice.setText(mystring);
                       }else {
                           ((ViewHolder) holder).tvPrice.setText("");
                       }

                       String listingImage2 = bListingdata.iconurl;
                       // An exception while starting the icon load is printed here, so the text
                       // already bound to the row stays.
                       try {
                           // Both branches load the icon the same way.
                           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                               // fit() sizes the image to ivTitle's bounds. The callback hides
                               // iv_error on success and shows it on failure, so the error marker
                               // follows the latest load for this holder.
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
                           // Parses the tag set at bind time, but the offer is looked up below by
                           // the position captured when the row was bound.
                           int pos=Integer.parseInt(v.getTag().toString());
                           if(v.getTag().toString() !=null && !v.getTag().toString().equals("")){
                               App bListing=listpps.get(position);
                               if(bListing!=null){
                                   // Only a positive offer id opens AppDetail, passed as the
                                   // string extra "offer_id"; an id of zero or less shows a toast
                                   // instead.
                                   long selected_offerid=bListing.offerId.intValue();
                                   if(selected_offerid>0){
                                       Intent intent = new Intent(mContext,AppDetail.class);
                                       intent.putExtra("offer_id",String.valueOf(selected_offerid));
                                       mContext.startActivity(intent);
                                   }else{
                                       Toast.makeText(mContext,"Details are not available",Toast.LENGTH_SHORT).show();
                                   }


                               }
                           }

                
                       }
                   });

                   ((ViewHolder) holder).rLayout.setTag(position);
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
           // A null entry gives the progress row type; the list itself must not be null here, or
           // this method and getItemCount throw.
           return listpps.get(position) != null ? VIEW_ITEM : VIEW_PROG;
   }
 
   @Override
   public int getItemCount() {
           // Counts progress placeholders too, since null entries are part of the list.
           return listpps.size();
   }
 
   /**
    * ViewHolder.onClick reads this listener when the whole row view is tapped; passing null turns
    * those callbacks off.
    */
   public void setOnItemClickListener(final AppsAdapter.OnItemClickListener mItemClickListener) {
           this.mItemClickListener = mItemClickListener;
   }
 
   /**
    * Holder for the progress_item layout used for null list entries.
    */
   public static class ProgressViewHolder extends RecyclerView.ViewHolder {
           public ProgressBar progressBar;
 
           public ProgressViewHolder(View v) {
                   super(v);
                   progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
           }
   }

   public interface OnItemClickListener {
       void onItemClick(View view, int position);
   }
 
   /**
    * Looks up the row_apps views once. A tap on the whole row goes to the adapter's
    * OnItemClickListener, while rLayout opens AppDetail for the offer at the holder's current
    * position.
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
       private OnItemClickListener mItemClickListener;
 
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
                   rLayout.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // Only NumberFormatException is caught, so any other exception from the
                           // lookup or from startActivity leaves this handler.
                           try{
                               int adapterPosition = getAdapterPosition();
                               // NO_POSITION means the holder is not bound to an item at the
                               // moment, so the tap is ignored.
                               if (adapterPosition != RecyclerView.NO_POSITION) {
                                   App bListing=listpps.get(adapterPosition);
                                   if(bListing!=null){
                                       long selected_offerid=bListing.offerId.intValue();
                                       if(selected_offerid>0){
                                           Intent intent = new Intent(mContext,AppDetail.class);
                                           intent.putExtra("offer_id",String.valueOf(selected_offerid));
                                           mContext.startActivity(intent);
                                       }else{
                                           Toast.makeText(mContext,"Details are not available",Toast.LENGTH_SHORT).show();
                                       }


                                   }
                               }

                           }catch (NumberFormatException exc){
                               exc.printStackTrace();
                           }

                       }
                   });

           }
 
           @Override
           public void onClick(View v) {
                   if (AppsAdapter.this.mItemClickListener != null) {
                           // Passes the row view and the position from the deprecated getPosition
                           // call.
                           AppsAdapter.this.mItemClickListener.onItemClick(itemView, getPosition());
                   }
           }
   }

}
