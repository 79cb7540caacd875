/*
 * Fragment that inflates feedback_layout, the same layout as FeedbackFragment, and has the host
 * activity set the header to "Privacy Policy".
 */
package zalvera.sizmoney.fragment;

import zalvera.sizmoney.interfaces.HeaderTitleCallBack;

import com.zalvera.sizmoney.R;

public class PrivacyFragment extends BaseFragment {
    private HeaderTitleCallBack mheaderTitleCallBack;
    @Override
    protected void initUi() {
        // The cast throws ClassCastException unless the host activity implements
        // HeaderTitleCallBack.
        mheaderTitleCallBack=(HeaderTitleCallBack)getActivity();
        mheaderTitleCallBack.setHeaderTitle("Privacy Policy");
    }

    @Override
    protected int getLayoutById() {
        return R.layout.feedback_layout;
    }
}
