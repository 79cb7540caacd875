/*
 * Fragment that inflates the demo_activity layout and does no further setup.
 */
package zalvera.sizmoney.fragment;

import com.zalvera.sizmoney.R;

public class BlankFragment extends BaseFragment {


    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public BlankFragment() {
        // Required empty public constructor
    }

    @Override
    protected void initUi() {


    }

    @Override
    protected int getLayoutById() {
        return R.layout.demo_activity;
    }
}
