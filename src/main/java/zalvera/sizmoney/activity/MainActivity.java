package zalvera.sizmoney.activity;

import zalvera.sizmoney.BaseActivity;
import zalvera.sizmoney.fragment.EarnRefer;
import zalvera.sizmoney.fragment.FeedbackFragment;
import zalvera.sizmoney.fragment.HomeFragment;
import zalvera.sizmoney.fragment.NavigationDrawerFragment;
import zalvera.sizmoney.fragment.PrivacyFragment;
import zalvera.sizmoney.interfaces.HeaderTitleCallBack;
import zalvera.sizmoney.interfaces.NavDrawerEnum;
import zalvera.sizmoney.interfaces.NavigationDrawerCallbacks;
import zalvera.sizmoney.interfaces.WalletCallBack;
import zalvera.sizmoney.utility.PrefUtils;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zalvera.sizmoney.R;

/**
 * Launcher screen: the home tabs in the container, the drawer menu, and a header with the screen
 * title and the wallet balance.
 */
public class MainActivity extends BaseActivity implements NavigationDrawerCallbacks, HeaderTitleCallBack, WalletCallBack {
    private TextView tvTitle;
    private TextView tvWallet;

    @Override
    protected void initUi() {
        // The header shows its own title view, not the action bar's title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        tvTitle = (TextView) findViewById(R.id.actionbar_titleview);
        tvWallet = (TextView) findViewById(R.id.tvWallet);
        tvWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, BankActivity.class));
            }
        });

        // Committed now so that the fragment is attached, as setUp needs.
        NavigationDrawerFragment navigationDrawerFragment = new NavigationDrawerFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.nav_drawer_container, navigationDrawerFragment).commitNow();
        navigationDrawerFragment.setUp((DrawerLayout) findViewById(R.id.drawer_layout),
                (Toolbar) findViewById(R.id.toolbar));

        showFragment(new HomeFragment());
    }

    /**
     * As in the other activities, the fragment in the container is tagged with HomeFragment's
     * simple name.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, HomeFragment.class.getSimpleName()).commit();
    }

    @Override
    protected int getLayoutById() {
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvWallet.setText(PrefUtils.getFromPrefs(this, "wallet_bal", ""));
    }

    @Override
    public void onNavigationDrawerItemSelected(NavDrawerEnum navDrawerEnum) {
        switch (navDrawerEnum) {
            case HOME:
                showFragment(new HomeFragment());
                break;
            case MY_PROFILE:
                showFragment(new EarnRefer());
                break;
            case MY_TRANSACTION:
                startActivity(new Intent(this, TransactionActivity.class));
                break;
            case CONTACT_US:
            case FEEDBACK:
                showFragment(new FeedbackFragment());
                break;
            case PRIVACY_POLICY:
                showFragment(new PrivacyFragment());
                break;
            case LOGOUT:
                PreferenceManager.getDefaultSharedPreferences(this).edit().clear().apply();
                finish();
                break;
        }
    }

    @Override
    public void setHeaderTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void setWalletBalance(String balance) {
        tvWallet.setText(balance);
    }
}
