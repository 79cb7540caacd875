/*
 * Hosts a tab bar over a pager whose pages come from BrowseAdapter. After linking the tabs to the
 * pager, it replaces each tab's view with an inflated custom layout that shows the adapter's page
 * title.
 */
package zalvera.sizmoney.fragment;

import zalvera.sizmoney.adapter.BrowseAdapter;
import zalvera.sizmoney.customui.CustomTabLayout;
import zalvera.sizmoney.customui.ViewPagerSwipeLess;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalvera.sizmoney.R;

public class BrowseBaseFragment extends BaseFragment {

    private BrowseAdapter mAdapter;

    @Override
    protected void initUi() {

        ViewPagerSwipeLess mPager = (ViewPagerSwipeLess) findViewById(R.id.home_pager);

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mAdapter = new BrowseAdapter(getChildFragmentManager(), mContext);
        mPager.setAdapter(mAdapter);

        CustomTabLayout tabLayout = (CustomTabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(mPager);

        // Must run after setupWithViewPager, because getTabAt only returns the tabs that linking
        // has created.
        applyFontedTab(mPager, tabLayout);

    }

    @Override
    protected int getLayoutById() {
        return R.layout.browse_base_fragment;
    }

    public void applyFontedTab(ViewPager viewPager, TabLayout tabLayout) {
        // One custom tab view is created per adapter page. The page title is written into
        // home_tab_text, and the first tab is marked selected so it starts out highlighted.
        for (int i = 0; i < mAdapter.getCount(); ++i) {

            View v = LayoutInflater.from(getActivity()).inflate(R.layout.lay_home_tab_plan, null);

            TextView view = (TextView) v.findViewById(R.id.home_tab_icon);
            TextView homeTabTv = (TextView) v.findViewById(R.id.home_tab_text);

            homeTabTv.setText(mAdapter.getPageTitle(i));

            if (mAdapter.getPageTitle(i).equals(getString(R.string.apps))) {
            } else if (mAdapter.getPageTitle(i).equals(getString(R.string.in_progress))) {
            } else {
            }

            if (i == 0) {
                v.setSelected(true);
            }
            tabLayout.getTabAt(i).setCustomView(v);

        }
    }
}
