/*
 * Backs a searchable ListView of operators, showing each one's name and icon. Two lists work
 * together: worldpopulationlist is the caller's list and is what getCount, getItem and getView
 * read, while arraylist is a copy made once in the constructor. filter clears the shown list and
 * refills it from that copy, so the caller's list object is changed in place.
 */
package zalvera.sizmoney.adapter;

import zalvera.sizmoney.bean.resoperator.Operator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvera.sizmoney.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListViewAdapter extends BaseAdapter {

    // Declare Variables
    Context mContext;
    LayoutInflater inflater;
    private List<Operator> worldpopulationlist = null;
    private List<Operator> arraylist;

    /**
     * The list must not be null, since addAll on it would throw. Entries added to the caller's
     * list later are not in the arraylist copy, so the next filter call drops them.
     */
    public ListViewAdapter(Context context,
                           List<Operator> worldpopulationlist) {
        mContext = context;
        this.worldpopulationlist = worldpopulationlist;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<Operator>();
        this.arraylist.addAll(worldpopulationlist);
    }

    public class ViewHolder {
        TextView rank;
        TextView country;
        TextView population;
        ImageView ivTitle;
        ImageView iv_error;
    }

    @Override
    public int getCount() {
        return worldpopulationlist.size();
    }

    @Override
    public Operator getItem(int position) {
        return worldpopulationlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row already holds its ViewHolder in its tag, so the findViewById lookups run
        // only once per inflated row.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.listview_item, null);
            // Locate the views in listview_item.xml
            holder.rank = (TextView) view.findViewById(R.id.rank);
            holder.ivTitle = (ImageView) view.findViewById(R.id.ivTitle);
            holder.iv_error = (ImageView) view.findViewById(R.id.iv_error);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set the results into the views
        holder.rank.setText(worldpopulationlist.get(position).name);
        String listingImage2=worldpopulationlist.get(position).imgicon;
        // The width is resized to 65 pixels, and the 0 height lets Picasso keep the image's aspect
        // ratio.
        Picasso.with(mContext).load(listingImage2).resize(65, 0).into(holder.ivTitle);
        return view;
    }

    // Filters the list by operator name; an empty query restores the full list
    public void filter(String charText) {
        // A null query is ignored and the list stays as it is. Example: the query "AL" becomes
        // "al", so an operator named "Alpha" is kept because "alpha" contains it, while "Beta" is
        // dropped.
        if(charText!=null) {
            charText = charText.toLowerCase(Locale.getDefault());
            if(worldpopulationlist!=null && worldpopulationlist.size()>0){
                worldpopulationlist.clear();
            }
            if (charText.length() == 0) {
                worldpopulationlist.addAll(arraylist);
            } else {
                for (Operator wp : arraylist) {
                    if (wp.name.toLowerCase(Locale.getDefault()).contains(charText)) {
                        worldpopulationlist.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }
}
