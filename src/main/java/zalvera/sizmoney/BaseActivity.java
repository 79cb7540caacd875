/*
 * An abstract base for screens. onCreate inflates the layout a subclass names through
 * getLayoutById, then looks up an optional set of shared header views (toolbar, title, help text,
 * two back controls, menu icon) and wires up whichever exist. Only after that does it call initUi,
 * so subclasses see a fully set-up header. The lifecycle callbacks keep a visibility flag for
 * isActivityVisible, dismiss any snackbar on pause and unregister from the default EventBus on
 * destroy. attachBaseContext wraps the context with Calligraphy so its font handling applies to
 * the views the screen inflates.
 */
package zalvera.sizmoney;

import zalvera.sizmoney.customui.MaterialProgressDialog;
import zalvera.sizmoney.interfaces.ViewEnum;
import zalvera.sizmoney.utility.Utility;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvera.sizmoney.R;

import de.greenrobot.event.EventBus;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * True between onResume and onPause, and read through isActivityVisible.
     */
    private boolean mIsActivityVisible;
    protected Snackbar mSnackBar;
    protected ProgressBar nonBlockingProgressBar;

    protected View mParent;
    private MaterialProgressDialog blockingProgressDialog;
    private TextView mActionBarTitle, mNeedHelpTv;
    private View mBackLayout ,mMenuIcon,mBackLaoutCart;

    public boolean isActivityVisible() {
        return mIsActivityVisible;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsActivityVisible = false;
        // Dismissing here keeps a snackbar shown by a subclass from staying up after the activity
        // leaves the foreground.
        if (mSnackBar != null) {
            mSnackBar.dismiss();
        }
    }

    protected abstract void initUi();

    protected abstract int getLayoutById();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before every findViewById below. A lookup returns null for ids the layout
        // lacks, so each header view is optional and null-checked.
        setContentView(getLayoutById());
        final Toolbar headerToolBar = (Toolbar) this.findViewById(R.id.toolbar);
        if (headerToolBar != null) {
            // Zero insets let custom header content reach the toolbar's left and right edges.
            headerToolBar.setContentInsetsAbsolute(0, 0);
            setSupportActionBar(headerToolBar);
        }
        nonBlockingProgressBar = Utility.getProgressBarInstance(this, R.id.circular_progress_bar);
        blockingProgressDialog = Utility.getProgressDialogInstance(this);

        mActionBarTitle = (TextView) this.findViewById(R.id.actionbar_titleview);
        if (mActionBarTitle != null) {
            mActionBarTitle.setText(getTitle());
        }

        mNeedHelpTv = (TextView) this.findViewById(R.id.actionbar_right_need_help);
        if(mNeedHelpTv != null)
        {
            mNeedHelpTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNeedHelpClicked();
                }
            });
        }
        mBackLayout = this.findViewById(R.id.header_back_layout);

        if(mBackLayout!=null)
        {
            mBackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClicked();
                }
            });
        }

        // A layout may use either back control id, and both close the screen the same way.
        mBackLaoutCart = this.findViewById(R.id.back_icon);

        if(mBackLaoutCart!=null){
            mBackLaoutCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClicked();
                }
            });
        }

        mMenuIcon = this.findViewById(R.id.menu_icon);

        if(mMenuIcon != null)
        {
            mMenuIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMenuClicked();
                }
            });
        }

        // Called last, so subclass setup runs after the header and progress views are bound.
        initUi();
    }

    /**
     * Does nothing by default; subclasses override it to react to the menu icon.
     */
    protected void onMenuClicked(){

    }

    /**
     * Only NEED_HELP is handled. Other values, a null enum and a layout without the help view all
     * do nothing.
     */
    protected void setViewVisibility(ViewEnum viewEnum , int visibility)
    {
        if(viewEnum != null)
        {
            switch (viewEnum)
            {
                case NEED_HELP:
                    if(mNeedHelpTv != null)
                    mNeedHelpTv.setVisibility(visibility);
                    break;
                default:
                    break;
            }
        }
    }

    private void onNeedHelpClicked() {
    }

    private void onBackClicked()
    {
        // Closes only this activity and returns to the one below it on the back stack.
        finish();
    }

    public void showProgressDialog(boolean isShow) {
    }

    public void showProgressBar(boolean isShow) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //unregister EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsActivityVisible = true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping before super makes every later resource and view lookup go through the
        // Calligraphy context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
