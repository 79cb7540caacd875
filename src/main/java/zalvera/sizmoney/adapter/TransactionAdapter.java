/*
 * Supplies a three-tab pager of transaction lists whose titles come from string resources. getItem
 * creates a new fragment for positions 0 to 2 and passes it a one-letter code under
 * "extra_string_one" in its arguments. It also records each fragment in fragmentSparseArray by
 * position.
 */
package zalvera.sizmoney.adapter;

import zalvera.sizmoney.fragment.AllTransferFragment;
import zalvera.sizmoney.fragment.BaseFragment;
import zalvera.sizmoney.fragment.CreditFragment;
import zalvera.sizmoney.fragment.PaidTransfer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.zalvera.sizmoney.R;

public class TransactionAdapter extends FragmentStatePagerAdapter {


    /**
     * Fixed at three entries, which sets getCount and so the positions getItem is asked for.
     */
    private String TITLES[]; // tabs titles
    Context mContext;
    /**
     * Fragments returned by getItem, keyed by page position; append replaces the stored entry when
     * a position is created again.
     */
    SparseArray<BaseFragment> fragmentSparseArray;

    //Constructor to the class
    public TransactionAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
        fragmentSparseArray = new SparseArray<>();
        TITLES = new String[]{mContext.getString(R.string.all), mContext.getString(R.string.earn_tab),
                mContext.getString(R.string.debit_tab)};


    }

    @Override
    public Fragment getItem(int position) {

        BaseFragment fragment = null;

        Bundle bundle = new Bundle();
        switch (position) {

            case 0:
                fragment = new AllTransferFragment();
                bundle.putString("extra_string_one", "B");
                break;

            case 1:
                fragment = new CreditFragment();
                bundle.putString("extra_string_one", "s");
                break;

            case 2:
                fragment = new PaidTransfer();
                bundle.putString("extra_string_one", "R");
                break;

            // Any position past 2 leaves the fragment null, and that null is still stored in the
            // array and returned.
            default:
                break;
        }

        if (fragment != null) {
            fragment.setArguments(bundle);
        }

        fragmentSparseArray.append(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }


    //This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
