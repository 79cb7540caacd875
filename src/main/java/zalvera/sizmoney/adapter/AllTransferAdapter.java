/*
 * Shows a list of Tran records in a RecyclerView as rows with alternating background colours, with
 * a spinner row for each null entry, and asks an OnLoadMoreListener for more data as the user
 * scrolls near the end. The constructor keeps the caller's list and attaches a scroll listener to
 * the given RecyclerView. getItemViewType, getItemCount and onBindViewHolder all read that same
 * list. Each row's wording depends on whether the record is a credit or a debit, and its timestamp
 * is reformatted by setDate with getMonthName. Row clicks go to the listener passed to
 * setOnItemClickListener.
 */
package zalvera.sizmoney.adapter;

import zalvera.sizmoney.bean.transaction.Tran;
import zalvera.sizmoney.interfaces.OnLoadMoreListener;

import android.content.Context;
import android.graphics.Color;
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

public class AllTransferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private String service_type = null;
    /**
     * Number of rows from the end at which the next page is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set once a load-more request is sent, so later scroll events do not send it again while it
     * stays set.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private List<Tran> trans;
    private String type;

    /**
     * View type codes: getItemViewType returns VIEW_ITEM for a real record and VIEW_PROG for a
     * null entry.
     */
    final private int VIEW_ITEM = 1;
    final private int VIEW_PROG = 0;

    private AppsAdapter.OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        public void onItemClick(View view, int adapterPosition);
    }

    public AllTransferAdapter(Context context,
                         OnLoadMoreListener onLoadMoreListener,
                         List<Tran> banklisting,
                         String type,
                         String service_type,RecyclerView recyclerView) {

        mContext = context;
        trans = banklisting;
        this.type = type;
        this.service_type = service_type;
        this.onLoadMoreListener = onLoadMoreListener;

        // The scroll listener is attached only for a LinearLayoutManager, because
        // findLastVisibleItemPosition is needed; with another layout manager no load-more request
        // is ever made.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // Fires only when more than 22 rows are loaded and the last visible row is
                    // within visibleThreshold of the end. For example, with 30 rows and last
                    // visible position 25, 30 <= 25 + 5 holds, so one request is sent. With 20
                    // rows it never fires.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold) && totalItemCount > 22) {
                        // End has been reached, request the next page once

                        if (onLoadMoreListener != null) {
                            // An empty string is passed as the argument of the load-more request.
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

        RecyclerView.ViewHolder vh;
        // Record rows use row_alltransfer. Any other type, meaning a null list entry, gets
        // progress_item.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_alltransfer, parent, false);

            vh = new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {

            if (holder instanceof ViewHolder) {
                holder.getAdapterPosition();
                // Even positions get the grey tint and odd positions get white, giving striped
                // rows.
                if (position % 2 == 0) {
                    ((ViewHolder) holder).rLayout.setBackgroundColor(Color.parseColor("#ffebeced"));
                } else {
                    ((ViewHolder) holder).rLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                }


                if(trans != null && trans.size() > 0){
                    Tran bListingdata = trans.get(position);
                    if(bListingdata!=null){
                        String type=bListingdata.type;
                        // Credit rows (type "CR", case ignored) are only filled when both the
                        // transaction id and the offer are present. The title is "Transaction No
                        // <id>", the status is the description, falling back to the offer name,
                        // and the amount gets a leading "+ ".
                        if(type !=null && !TextUtils.isEmpty(type) && type.equalsIgnoreCase("CR")){
                            Integer transId = bListingdata.transId;
                            if(transId!=null && bListingdata.offer !=null){
                                String offername=bListingdata.offer.offername;
                                if(offername !=null && !TextUtils.isEmpty(offername)){
                                    String transNo="Transaction No "+transId;
                                    ((ViewHolder) holder).tvAppName.setText(transNo);
                                    String desc=bListingdata.description;
                                    if(desc !=null && !TextUtils.isEmpty(desc)){
                                        ((ViewHolder) holder).tvstatus.setText(desc);
                                    }else {
                                        ((ViewHolder) holder).tvstatus.setText(offername);
                                    }
                                }else {
                                    ((ViewHolder) holder).tvAppName.setText("");
                                    ((ViewHolder) holder).tvstatus.setText("");
                                }
                                String amount=bListingdata.amount;
                                // TextUtils.isEmpty also covers a null amount, so the price text is
                                // cleared for it.
                                if (!TextUtils.isEmpty(amount)) {
                                    // For example, an amount of "50" becomes "+ " followed by the
                                    // R.string.Rs text and " 50".
                                    amount = "+ " + mContext.getResources().getString(R.string.Rs) + " " + amount;
                                    ((ViewHolder) holder).tvPrice.setText(amount);
                                }else {
                                    ((ViewHolder) holder).tvPrice.setText("");
                                }
                            }
                        }
                        // Debit rows (type "DR") need only the transaction id. The title is
                        // "Request No <id>", the status is the trimmed description or blank, and
                        // the amount gets a leading "- ".
                        if(type !=null && !TextUtils.isEmpty(type) && type.equalsIgnoreCase("DR")){
                            Integer transId = bListingdata.transId;
                            if(transId!=null){
                                String reqNo="Request No "+transId;
                                ((ViewHolder) holder).tvAppName.setText(reqNo);
                                String desc=bListingdata.description;
                                if(desc !=null && !TextUtils.isEmpty(desc)){
                                    desc=desc.trim();
                                    ((ViewHolder) holder).tvstatus.setText(desc);
                                }else {
                                    ((ViewHolder) holder).tvstatus.setText("");
                                }
                                String amount=bListingdata.amount;
                                if (!TextUtils.isEmpty(amount)) {
                                    amount = "- " + mContext.getResources().getString(R.string.Rs) + " " + amount;
                                    ((ViewHolder) holder).tvPrice.setText(amount);
                                }else {
                                    ((ViewHolder) holder).tvPrice.setText("");
                                }
                            }
                        }
                        String status=bListingdata.description;
                        String createdAt=bListingdata.createdAt;
                        // The creation time is filled for every non-null record, whatever its
                        // type. setDate may throw on text that is not in the expected form, and
                        // the catch below then leaves the row partly filled.
                        if(createdAt !=null && !TextUtils.isEmpty(createdAt)){
                            createdAt=setDate(createdAt);
                            ((ViewHolder) holder).tvDownload.setText(createdAt);
                        }else {
                            ((ViewHolder) holder).tvDownload.setText("");
                        }
                    }
                }
              }else {
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            }

        } catch (Exception e) {
            // Any exception while binding is printed and dropped, so one bad record does not stop
            // the list from drawing.
            e.printStackTrace();
        }
    }

    /**
     * Holds the view lookups for one record row. Its click handler sends the whole item view and
     * its position to the adapter's listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView tvGetApp;
        TextView tvAppName;
        TextView tvDownload;
        TextView tvApp;
        TextView tvFree;
        TextView tvPrice;
        ImageView iv_error;
        ImageView ivTitle = null;
        private AppsAdapter.OnItemClickListener mItemClickListener;
        RelativeLayout rlcontainer;
        RelativeLayout cardView;
        RelativeLayout rLayout, rl;
        TextView tvstatus;

        public ViewHolder(View itemView) {
            super(itemView);
            tvGetApp = (TextView) itemView.findViewById(R.id.tvGetApp);
            tvAppName = (TextView) itemView.findViewById(R.id.tvAppName);
            tvDownload = (TextView) itemView.findViewById(R.id.tvDownload);
            tvApp = (TextView) itemView.findViewById(R.id.tvApp);
            tvFree = (TextView) itemView.findViewById(R.id.tvFree);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            rLayout = (RelativeLayout) itemView.findViewById(R.id.rLayout);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            tvstatus = (TextView) itemView.findViewById(R.id.tvstatus);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the listener field of the enclosing adapter, set through
            // setOnItemClickListener, not the holder's own field of the same name. Clicks are
            // ignored until a listener is set.
            if (AllTransferAdapter.this.mItemClickListener != null) {
                AllTransferAdapter.this.mItemClickListener.onItemClick(itemView, getPosition());
            }
        }
    }

    /**
     * Holds the spinner shown for a null list entry. onBindViewHolder sets it to indeterminate.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null element marks where the spinner row goes. Any other element is drawn as a record.
        return trans.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        // Counts null spinner entries as rows.
        return trans.size();
    }
    public void setOnItemClickListener(final AppsAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    // Formats "yyyy-MM-dd HH:mm..." as "Mon dd yyyy, HH:mm AM/PM"
    String setDate(String calltime) {
        // Splits on whitespace, then splits the date part on "-" and the time part on ":". For
        // example, month 3 becomes "Mar", day and year stay as given, and hour 14 adds "PM". The
        // shown time keeps the 24-hour digits, so 14:05 is written as "14:05 PM". A missing time
        // part or a non-numeric month or hour throws, which the caller catches.
        String calTime = calltime;
        String Date = "";
        if (calTime != null && !calTime.isEmpty()) {
            String[] splitStr = calTime.split("\\s+");

            String[] s = splitStr[0].split("[-]");
            String month = getMonthName(Integer.parseInt(s[1]));
            String date = s[2];
            String year = s[0];


            Date = month + " " + date + " " + year;
            String[] s2 = splitStr[1].split("[:]");

            int hour = Integer.parseInt(s2[0]);

            String amPm = null;

            // Hours 0–11 map to AM and hours 12–24 to PM.
            if (hour >= 0 && hour < 12) {
                amPm = "AM";
            } else if (hour >= 12 && hour <= 24) {
                amPm = "PM";
            }

            // Only the hour and minute pieces are kept; seconds and anything after them are
            // dropped.
            String time = s2[0] + ":" + s2[1];
            Date = Date + ", " + time + " " + amPm;

        }

        return Date;
    }

    private String getMonthName(int month) {
        // Months outside 1–12 give an empty name, so the date begins with a blank space instead of
        // a month.
        String monthname = "";

        switch (month) {
            case 1:
                monthname = "Jan";
                break;
            case 2:
                monthname = "Feb";
                break;
            case 3:
                monthname = "Mar";
                break;
            case 4:
                monthname = "Apr";
                break;
            case 5:
                monthname = "May";
                break;
            case 6:
                monthname = "Jun";
                break;
            case 7:
                monthname = "Jul";
                break;
            case 8:
                monthname = "Aug";
                break;
            case 9:
                monthname = "Sep";
                break;
            case 10:
                monthname = "Oct";
                break;
            case 11:
                monthname = "Nov";
                break;
            case 12:
                monthname = "Dec";
                break;
            default:
                break;
        }

        return monthname;
    }
}
