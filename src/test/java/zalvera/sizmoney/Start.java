package zalvera.sizmoney;

import com.zalvera.sizmoney.R;

import org.junit.Test;

import zalvera.sizmoney.activity.MainActivity;

/**
 * The README's start command (mvn -q test -Dtest=Start): launches the launcher activity against the
 * stand-in server, lets the first screen's requests finish and prints what the screen shows.
 */
public class Start extends RunningApp {

    @Test
    public void start() {
        MainActivity main = startMain();
        System.out.println("Title:  " + text(main, R.id.actionbar_titleview));
        System.out.println("Wallet: " + text(main, R.id.tvWallet));
        System.out.println("Tabs:   " + texts(main.findViewById(R.id.sliding_tabs), R.id.home_tab_text));
        System.out.println("Offers:");
        for (String offer : texts(offerList(main), R.id.tvAppName)) {
            System.out.println("  " + offer);
        }
    }
}
