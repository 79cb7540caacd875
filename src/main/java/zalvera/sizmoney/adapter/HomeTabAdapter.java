/*
 * Supplies the four pages of a tabbed pager. getItem builds a fresh fragment for each position
 * with a one-letter string argument. getCount and getPageTitle read the shared TITLES array, and
 * getTabView inflates a custom tab label with the same title. Because getItemPosition reports
 * every page as changed, notifyDataSetChanged rebuilds all pages through getItem.
 */
package zalvera.sizmoney.adapter;

import zalvera.sizmoney.fragment.AppFragment;
import zalvera.sizmoney.fragment.BaseFragment;
import zalvera.sizmoney.fragment.CompleteFragment;
import zalvera.sizmoney.fragment.ProgressFargment;
import zalvera.sizmoney.fragment.RechargeFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalvera.sizmoney.R;

public class HomeTabAdapter extends FragmentStatePagerAdapter
{

    Context mContext;
    /**
     * These padded labels set the page count. Their count of 4 makes getCount return 4, so pager
     * positions run 0 to 3 and index both getItem and the title methods.
     */
    private String[] TITLES = new String[] { "    APP   "," PROGRESS "," COMPLETED ",
            " RECHARGE "};
    /**
     * Holds fragments by position, as getItem last built them. A rebuilt position replaces its old
     * entry, since SparseArray.append falls back to put when the key is not larger than the
     * largest key already stored.
     */
    SparseArray<BaseFragment> fragmentSparseArray = new SparseArray<>();

    public HomeTabAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        BaseFragment fragment = null;
        switch (position) {
            case 0:
               fragment = new AppFragment();
                args.putString("extra_string_one", "B");
                break;
            case 1:
                fragment = new ProgressFargment();
                args.putString("extra_string_one", "s");
                break;
            case 2:
                fragment = new CompleteFragment();
                args.putString("extra_string_one", "R");
                break;
           case 3:
                fragment = new RechargeFragment();
                args.putString("extra_string_one", "R");
                break;
            default:
                // Do nothing

        }
        if(fragment!=null) {
            fragment.setArguments(args);
        }
        fragmentSparseArray.append(position,fragment);

        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    public View getTabView(int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.custom_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.custom_text);
        tv.setText(TITLES[position]);
        return v;
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page stale, so after notifyDataSetChanged each page is
        // destroyed and getItem is called again.
        return POSITION_NONE;
    }

}
