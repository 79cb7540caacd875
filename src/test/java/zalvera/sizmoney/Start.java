package zalvera.sizmoney;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalvera.sizmoney.R;

import org.junit.Test;

import zalvera.sizmoney.activity.MainActivity;
import zalvera.sizmoney.fragment.AppFragment;

/**
 * The README's start command (mvn -q test -Dtest=Start): launches the launcher activity against the
 * stand-in server, lets the first screen's requests finish and prints what the screen shows.
 */
public class Start extends RunningApp {

    @Test
    public void start() {
        final MainActivity main = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        waitFor(() -> {
            AppFragment apps = fragment(main, AppFragment.class);
            RecyclerView list = apps.getView().findViewById(R.id.mRecycler);
            return list.getAdapter() != null && list.getChildCount() > 0;
        });
        AppFragment apps = fragment(main, AppFragment.class);
        System.out.println("Title:  " + text(main, R.id.actionbar_titleview));
        System.out.println("Wallet: " + text(main, R.id.tvWallet));
        System.out.println("Tabs:   " + texts(main.findViewById(R.id.sliding_tabs), R.id.home_tab_text));
        System.out.println("Offers:");
        for (String offer : texts(apps.getView().findViewById(R.id.mRecycler), R.id.tvAppName)) {
            System.out.println("  " + offer);
        }
    }
}
