/*
 * Home screen built as a tabbed pager. HomeTabAdapter supplies the pages through the child
 * fragment manager, and CustomTabLayout takes its tabs from that pager. Each tab's default view is
 * then replaced by an inflated custom view that shows the page title. The tab views can only be
 * replaced after setupWithViewPager has created the tabs.
 */
package zalvera.sizmoney.fragment;

import zalvera.sizmoney.adapter.HomeTabAdapter;
import zalvera.sizmoney.customui.CustomTabLayout;
import zalvera.sizmoney.customui.ViewPagerSwipeLess;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalvera.sizmoney.R;

public class HomeFragment extends BaseFragment {

    private HomeTabAdapter mAdapter;

    @Override
    protected void initUi() {
        ViewPagerSwipeLess mPager = (ViewPagerSwipeLess) findViewById(R.id.home_pager);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        mAdapter = new HomeTabAdapter(getChildFragmentManager(), mContext);
        mPager.setAdapter(mAdapter);
        CustomTabLayout tabLayout = (CustomTabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setupWithViewPager(mPager);
        applyFontedTab(mPager, tabLayout);
    }

    @Override
    protected int getLayoutById() {
        return R.layout.fragment_home;
    }

    /**
     * Relies on the tab count equalling mAdapter.getCount(), which holds once setupWithViewPager
     * has run. Called any earlier, getTabAt(i) returns null and setCustomView throws.
     */
    public void applyFontedTab(ViewPager viewPager, TabLayout tabLayout) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_home_tab_view, null);
            TextView view = (TextView) v.findViewById(R.id.home_tab_icon);
            TextView homeTabTv = (TextView) v.findViewById(R.id.home_tab_text);
            homeTabTv.setText(mAdapter.getPageTitle(i));
            if (mAdapter.getPageTitle(i).equals(getString(R.string.apps))) {
            } else if (!mAdapter.getPageTitle(i).equals(getString(R.string.in_progress))) {
            }
            // Only the first custom view starts selected, to match the pager's starting page 0.
            if (i == 0) {
                v.setSelected(true);
            }
            tabLayout.getTabAt(i).setCustomView(v);
        }
    }
}
