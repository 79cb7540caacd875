/*
 * Fragment that inflates the refer-and-earn layout and, when its UI is built, has the hosting
 * activity set the header to "Earn & Refer".
 */
package zalvera.sizmoney.fragment;

import zalvera.sizmoney.interfaces.HeaderTitleCallBack;

import com.zalvera.sizmoney.R;

public class EarnRefer extends BaseFragment {
    private HeaderTitleCallBack mheaderTitleCallBack;

    @Override
    protected void initUi() {
         // The cast throws ClassCastException unless the host activity implements
         // HeaderTitleCallBack.
         mheaderTitleCallBack=(HeaderTitleCallBack)getActivity();
        mheaderTitleCallBack.setHeaderTitle("Earn & Refer");
    }

    @Override
    protected int getLayoutById() {
        return R.layout.refern_earn_activity;
    }
}
