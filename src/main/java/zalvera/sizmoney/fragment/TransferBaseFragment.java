package zalvera.sizmoney.fragment;

import zalvera.sizmoney.adapter.TransactionAdapter;
import zalvera.sizmoney.customui.CustomTabLayout;
import zalvera.sizmoney.customui.ViewPagerSwipeLess;

import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalvera.sizmoney.R;

/**
 * Content of TransactionActivity: the All, Earn and Debit tabs over a pager.
 */
public class TransferBaseFragment extends BaseFragment {

    private TransactionAdapter mAdapter;

    @Override
    protected void initUi() {

        ViewPagerSwipeLess mPager = (ViewPagerSwipeLess) findViewById(R.id.home_pager);

        // The pages are nested inside this fragment, so they use the child fragment manager.
        mAdapter = new TransactionAdapter(getChildFragmentManager(), mContext);
        mPager.setAdapter(mAdapter);

        CustomTabLayout tabLayout = (CustomTabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(mPager);

        // After setupWithViewPager, which rebuilds the tabs from the adapter.
        applyFontedTab(tabLayout);
    }

    @Override
    protected int getLayoutById() {
        return R.layout.browse_base_fragment;
    }

    public void applyFontedTab(TabLayout tabLayout) {
        for (int i = 0; i < mAdapter.getCount(); ++i) {

            View v = LayoutInflater.from(getActivity()).inflate(R.layout.lay_home_tab_plan, null);

            TextView homeTabTv = (TextView) v.findViewById(R.id.home_tab_text);
            homeTabTv.setText(mAdapter.getPageTitle(i));

            // The first tab starts selected to match the pager's initial page 0.
            if (i == 0) {
                v.setSelected(true);
            }
            tabLayout.getTabAt(i).setCustomView(v);
        }
    }
}
