/*
 * Renders an offer's events as a RecyclerView list followed by one footer row for the offer's
 * retention payout. getItemCount adds one to the event count, and getItemViewType uses
 * isPositionFooter to mark that extra last position as the footer. onCreateViewHolder and
 * onBindViewHolder then handle each row by its holder type. Each event row shows its event name,
 * an icon picked from that name and its payout, and tapping it opens the single urlSend address in
 * a viewer. The footer is shown only while retensionPayout parses to a positive number.
 */
package zalvera.sizmoney.adapter;

import zalvera.sizmoney.bean.offerdetail.Offerevent;
import zalvera.sizmoney.bean.offerdetail.Offers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvera.sizmoney.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OfferDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>   {
    private List<Offerevent> orders = new ArrayList<>();
    private static final int TYPE_HEADER=0;
    private static final int TYPE_ITEM=1;
    private static final int TYPE_FOOTER=2;
    private Context context;
    private Offers offers;
    private String urlSend;
    /**
     * Icons indexed by event: 0 is install, 1 is open, 2 is register and 3 is purchase, as chosen
     * in onBindViewHolder.
     */
    private Integer[] image = {R.drawable.install_icon,
            R.drawable.open_folder,
            R.drawable.register_icon,
            R.drawable.purchase_icon};

    /**
     * offerevent must be non-null, because getItemCount and isPositionFooter call size() on it.
     * The list is kept as passed, not copied.
     */
    public OfferDetailAdapter(Context context,List<Offerevent> offerevent,String urlSend,Offers offers) {
        this.context = context;
        this.orders=offerevent;
        this.urlSend=urlSend;
        this.offers=offers;
    }
    /**
     * True for any position at or past the last event. With 3 events, positions 0 to 2 are items
     * and position 3 is the footer.
     */
    private boolean isPositionFooter(int position) {
        return (position > orders.size() -1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType returns only TYPE_ITEM or TYPE_FOOTER, so these two branches cover every
        // row.
        if (viewType==TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_appdetail, parent, false);
            holder = new ItemViewHolder(v);
        }else if (viewType==TYPE_FOOTER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_footer, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;

    }
    @Override
    public int getItemViewType(int position) {
            if (isPositionFooter(position)) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            // The position must fall inside orders. The footer position never reaches here,
            // because its holder is a FooterViewHolder.
            if (orders != null && orders.size()>position) {
                if(orders!=null && orders.size()>0){
                    Offerevent offerevent=orders.get(position);
                    if(offerevent!=null){
                        String event=offerevent.event;
                        if(!TextUtils.isEmpty(event)){
                            ((ItemViewHolder) holder).tvinfo1.setText(event);
                            ((ItemViewHolder) holder).tvInfo2.setText(event);
                            // The event is matched ignoring case. Any name other than these four
                            // leaves inInfo1 showing whatever image it already had.
                            if(event.equalsIgnoreCase("open")){
                                ((ItemViewHolder) holder).inInfo1.setImageResource(image[1]);
                            }else if(event.equalsIgnoreCase("install")){
                                ((ItemViewHolder) holder).inInfo1.setImageResource(image[0]);
                            }else if(event.equalsIgnoreCase("register")){
                                ((ItemViewHolder) holder).inInfo1.setImageResource(image[2]);
                            }else if(event.equalsIgnoreCase("purchase")){
                                ((ItemViewHolder) holder).inInfo1.setImageResource(image[3]);
                            }
                        }
                        String payout=offerevent.payout;
                        // An empty payout leaves tvPrice1 unchanged. Otherwise the text is the Rs
                        // string resource, a space, then the payout.
                        if(!TextUtils.isEmpty(payout)){
                            ((ItemViewHolder) holder).tvPrice1.setText(context.getResources().getString(R.string.Rs)+" "+payout);
                        }
                    }
                    ((ItemViewHolder) holder).rl1.setTag(position);
                    ((ItemViewHolder) holder).rl1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every row opens the same urlSend address, whatever its position. A
                            // null or empty address only shows a short toast.
                            if (urlSend != null && !urlSend.isEmpty()) {
                                Uri uri = Uri.parse(urlSend);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(intent);
                            } else {
                                Toast.makeText(context, "Some thing wrong", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

            }
        }
        else if (holder instanceof  FooterViewHolder) {
            // With no Offers object, the footer is left as it was inflated or last bound.
            if(offers!=null){
                String day,payOut;
                day=offers.retensionDay;
                payOut=offers.retensionPayout;
                // A missing or non-numeric retensionPayout counts as none, so the footer is hidden.
                Double dpayOut=null;
                try {
                    dpayOut=Double.parseDouble(payOut);
                } catch (NullPointerException | NumberFormatException e) {
                }
                // Example: a retensionPayout of "25" parses to 25.0, so the footer shows the Rs
                // string with 25, and with a retensionDay of "30" it shows "30 Days". A value of
                // "0", "-5" or "abc" hides the footer.
                if(dpayOut!=null && dpayOut>0.0){
                    // Visibility is switched only when it differs, so a recycled footer can move
                    // either way between shown and hidden.
                    if(((FooterViewHolder) holder).llFooter.getVisibility()==View.GONE){
                        ((FooterViewHolder) holder).llFooter.setVisibility(View.VISIBLE);

                    }
                    ((FooterViewHolder) holder).tvPriceRetention.setText(context.getResources().getString(R.string.Rs)+" "+payOut);
                    if(!TextUtils.isEmpty(payOut)){
                        ((FooterViewHolder) holder).tvRetentionInfo.setText(day + " Days");
                    }

                }else {
                    if(((FooterViewHolder) holder).llFooter.getVisibility()==View.VISIBLE){
                        ((FooterViewHolder) holder).llFooter.setVisibility(View.GONE);
                    }

                }

            }
        }
    }

    /**
     * Loads the image at imageBanner into an item row's inInfo1, scaled with fit() to the view's
     * size. A null URL skips the load. The holder must be an ItemViewHolder, or the cast fails and
     * that exception is printed.
     */
    private void loadBannerImage(String imageBanner,RecyclerView.ViewHolder holder) {
        if (imageBanner != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Picasso.with(context).load(imageBanner)
                            .fit().into(((ItemViewHolder) holder).inInfo1, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                        }
                    });
                } else {
                    Picasso.with(context).load(imageBanner).fit()
                            .into(((ItemViewHolder) holder).inInfo1, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                }
                            });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public int getItemCount() {
        // The extra one is the footer row, so even an empty event list shows one row.
        return orders.size()+1;
    }

     /**
      * Holds the views of one event row inflated from row_appdetail.
      */
     static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvinfo1;
        TextView tvInfo2;
        TextView tvPrice1;
        ImageView inInfo1;
        RelativeLayout rl1;
         CardView layout;
        ItemViewHolder(View itemView) {
            super(itemView);
            tvinfo1 = (TextView) itemView.findViewById(R.id.tvinfo1);
            tvInfo2 = (TextView) itemView.findViewById(R.id.tvInfo2);
            tvPrice1 = (TextView) itemView.findViewById(R.id.tvPrice1);
            inInfo1 = (ImageView) itemView.findViewById(R.id.inInfo1);
            rl1 = (RelativeLayout) itemView.findViewById(R.id.rl1);
        }
    }

    /**
     * Holds the footer views from layout_footer. llFooter is the container whose visibility
     * onBindViewHolder toggles.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public View View;
         TextView tvPriceRetention;
        TextView tvRetentionInfo;
        TextView tvInfo2;
        RelativeLayout llFooter;
        ImageView ivRetention;
        public FooterViewHolder(View v) {
            super(v);
            View = v;
            tvRetentionInfo = (TextView) View.findViewById(R.id.tvRetentionInfo);
            tvPriceRetention = (TextView)  View.findViewById(R.id.tvPriceRetention);
            llFooter = (RelativeLayout)  View.findViewById(R.id.llFooter);
            ivRetention = (ImageView) View.findViewById(R.id.ivRetention);
        }

    }
}
