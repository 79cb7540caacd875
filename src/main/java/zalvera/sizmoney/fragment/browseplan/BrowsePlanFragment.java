/*
 * Fragment that does no view setup in initUi and supplies demo_activity as its layout resource id.
 */
package zalvera.sizmoney.fragment.browseplan;

import zalvera.sizmoney.fragment.BaseFragment;

import com.zalvera.sizmoney.R;

public class BrowsePlanFragment extends BaseFragment {

    @Override
    protected void initUi() {

    }

    @Override
    protected int getLayoutById() {
        return R.layout.demo_activity;
    }
}
