package zalvera.sizmoney.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment: inflates the subclass layout as its view, then hands over to initUi.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    private View mRootView;

    protected abstract void initUi();

    protected abstract int getLayoutById();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutById(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called once the view exists, so subclasses can look their views up here.
        initUi();
    }

    /**
     * Looks a view up in this fragment's layout.
     */
    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
