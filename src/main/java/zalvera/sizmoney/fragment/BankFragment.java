/*
 * Fragment with no UI setup whose layout ID is zero.
 */
package zalvera.sizmoney.fragment;

public class BankFragment extends BaseFragment {
    @Override
    protected void initUi() {

    }

    @Override
    protected int getLayoutById() {
        return 0;
    }
}
