/*
 * Gives a ViewPager nine plan pages, each with its own fragment type and a title from a string
 * resource, in the same order as getItem's switch. getItem builds a new fragment, gives it an
 * "extra_string_one" argument and records it in a SparseArray keyed by position.
 * FragmentStatePagerAdapter calls getItem whenever it needs a page it has not kept.
 */
package zalvera.sizmoney.adapter;

import zalvera.sizmoney.fragment.BaseFragment;
import zalvera.sizmoney.fragment.browseplan.ComboPackFragment;
import zalvera.sizmoney.fragment.browseplan.FlexFragment;
import zalvera.sizmoney.fragment.browseplan.FullTalkTimeFragment;
import zalvera.sizmoney.fragment.browseplan.IsdFragment;
import zalvera.sizmoney.fragment.browseplan.LocalFragment;
import zalvera.sizmoney.fragment.browseplan.StdPackFragment;
import zalvera.sizmoney.fragment.browseplan.ThreeGRecharge;
import zalvera.sizmoney.fragment.browseplan.TopupFragment;
import zalvera.sizmoney.fragment.browseplan.TwoGRechargeFragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.zalvera.sizmoney.R;

public class BrowseAdapter extends FragmentStatePagerAdapter {

    /**
     * The order must match getItem's cases, from the top-up plan at index 0 to the STD pack at
     * index 8; the array length sets getCount.
     */
    private String[] TITLES;
    Context mContext ;
    /**
     * Filled by getItem. A position already present is overwritten, because append falls back to
     * put for keys that are not above the largest key.
     */
    SparseArray<BaseFragment> fragmentSparseArray;

    public BrowseAdapter(FragmentManager fm, Context context) {
        super(fm);
         this.mContext=context;
        fragmentSparseArray=new SparseArray<>();
        TITLES=new String[]{mContext.getString(R.string.top_upplan),mContext.getString(R.string.threeg_plan),
            mContext.getString(R.string.twog_plan),mContext.getString(R.string.combo_pack),
            mContext.getString(R.string.flex_plan),mContext.getString(R.string.full_talktime),
            mContext.getString(R.string.isd_plan),mContext.getString(R.string.local_pack),
            mContext.getString(R.string.std_pack)
        };
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment baseFragment = null;
        Bundle bundle = new Bundle();
        // Each case tags its page with a one-letter "extra_string_one" value: "B" for position 0,
        // "s" for positions 1 and 2, and "R" for positions 3 to 8.
        switch (position) {
            case 0:
                baseFragment = new TopupFragment();
                bundle.putString("extra_string_one",  "B");
                break;
            case 1:
                baseFragment = new ThreeGRecharge();
                bundle.putString("extra_string_one",  "s");
                break;
            case 2:
                baseFragment = new TwoGRechargeFragment();
                bundle.putString("extra_string_one",  "s");
                break;

            case 3:
                baseFragment = new ComboPackFragment();
                bundle.putString("extra_string_one",  "R");
                break;
            case 4:
                baseFragment = new FlexFragment();
                bundle.putString("extra_string_one",  "R");
                break;
            case 5:
                baseFragment = new FullTalkTimeFragment();
                bundle.putString("extra_string_one",  "R");
                break;

            case 6:
                baseFragment = new IsdFragment();
                bundle.putString("extra_string_one", "R");
                break;
            case 7:
                baseFragment = new LocalFragment();
                bundle.putString("extra_string_one",  "R");
                break;
            case 8:
                baseFragment = new StdPackFragment();
                bundle.putString("extra_string_one",  "R");
                break;

        }
        // A position outside 0 to 8 leaves baseFragment null, so no arguments are set, and null is
        // both stored and returned.
        if(baseFragment != null) {
		    baseFragment.setArguments(bundle);
	    }
        fragmentSparseArray.append(position, baseFragment);
        return baseFragment;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
       // Throws ArrayIndexOutOfBoundsException for a position outside 0 to 8.
       return TITLES[position];
    }
    
}
