package zalvera.sizmoney.adapter;

import zalvera.sizmoney.bean.resoperator.Location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * List adapter that shows an operator's locations by name and can filter them by name.
 */
public class LocationAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    private List<Location> locationList = null;
    /**
     * Full copy of the locations taken at construction. filter always rebuilds the visible list
     * from this copy.
     */
    private List<Location> arraylist;

    public LocationAdapter(Context context, List<Location> locationList) {
        mContext = context;
        // The caller's list object itself is kept, so filter changes that list in place.
        this.locationList = locationList;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<Location>();
        this.arraylist.addAll(locationList);
    }

    public class ViewHolder {
        TextView locName;
    }

    @Override
    public int getCount() {
        return locationList.size();
    }

    @Override
    public Location getItem(int position) {
        return locationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            holder.locName = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.locName.setText(locationList.get(position).locName);
        return view;
    }

    // Filters the list by location name; an empty query restores the full list
    public void filter(String charText) {
        if (charText != null) {
            charText = charText.toLowerCase(Locale.getDefault());
            locationList.clear();
            if (charText.length() == 0) {
                locationList.addAll(arraylist);
            } else {
                for (Location wp : arraylist) {
                    if (wp.locName.toLowerCase(Locale.getDefault()).contains(charText)) {
                        locationList.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }
}
