/*
 * These tests drive the RECHARGE tab end to end against the stub server. They fund the wallet
 * through RunningApp.earn by installing an offer's package, pick an operator and then a location
 * in Operator, pick a plan in BrowsePlanActivity, and pay. The choices pass between screens
 * through preferences (operator, operatorlocation, planAmount) and appear once back brings
 * MainActivity to the front again. Further tests cover search filtering, plans with missing
 * fields, retrying while offline, and a recharge that is refused.
 */
package zalvera.sizmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zalvera.sizmoney.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import zalvera.sizmoney.activity.BrowsePlanActivity;
import zalvera.sizmoney.activity.MainActivity;
import zalvera.sizmoney.activity.Operator;
import zalvera.sizmoney.activity.RechargeSuccess;
import zalvera.sizmoney.fragment.RechargeFragment;
import zalvera.sizmoney.fragment.browseplan.ThreeGRecharge;
import zalvera.sizmoney.fragment.browseplan.TopupFragment;
import zalvera.sizmoney.fragment.browseplan.TwoGRechargeFragment;
import zalvera.sizmoney.utility.PrefUtils;

/** The RECHARGE tab: operator and location, the plans, and the recharge paid from the wallet. */
public class RechargeTest extends RunningApp {

    @Test
    public void rechargePaysAPickedPlanOfThePickedOperatorAndLocation() {
        // Installing Daily Budget's package makes the wallet show 15, the balance the recharge
        // below draws on.
        MainActivity main = earn("15", "com.example.dailybudget");
        View tab = rechargeTab(main);

        tab.findViewById(R.id.etOperator).performClick();
        Operator operator = follow(main, Operator.class);
        ListView list = operator.findViewById(R.id.list_view);
        // The server offers four operators, and the list fills only after its request is answered.
        waitFor(() -> list.getChildCount() == 4);
        // The first tap picks the operator in row 1, NovaMobile; the list then shows that
        // operator's locations, and the second tap picks Maharashtra, which closes the screen.
        tap(list, 1);
        tap(list, 1);
        assertTrue(operator.isFinishing());
        assertEquals("NovaMobile", PrefUtils.getFromPrefs(app, "operator", ""));
        // The location is stored as its name and code joined by an underscore.
        assertEquals("Maharashtra_MH", PrefUtils.getFromPrefs(app, "operatorlocation", ""));
        // The tab shows the saved choices, as "operator, location", only after MainActivity is
        // brought back.
        back(main);
        assertEquals("NovaMobile, Maharashtra", field(tab, R.id.etOperator).getText().toString());

        tab.findViewById(R.id.tvBrowsePlan).performClick();
        BrowsePlanActivity plans = follow(main, BrowsePlanActivity.class);
        // The plans screen's title is the operator saved by the Operator screen.
        assertEquals("NovaMobile", text(plans, R.id.actionbar_titleview));
        waitFor(() -> fragment(plans, TopupFragment.class) != null);
        RecyclerView topup = fragment(plans, TopupFragment.class).getView().findViewById(R.id.mRecycler);
        // Plan prices have no space after "Rs.", unlike the home list's "Rs. 15".
        assertEquals(Arrays.asList("Rs.10", "Rs.100"), texts(topup, R.id.tvPrice));
        // Both top-ups are valid for "0 Days"
        assertEquals(Arrays.asList("Validity: Unlimited", "Validity: Unlimited"), texts(topup, R.id.tvValidity));
        View threeG = fragment(plans, ThreeGRecharge.class).getView();
        assertEquals(Arrays.asList("2 GB of 3G data", "1 GB of 3G data in Maharashtra"),
                texts(threeG, R.id.tvDescription));
        // Nonzero validities are shown as given, such as "28 Days" and "14 Days".
        assertEquals(Arrays.asList("28 Days", "14 Days"), texts(threeG, R.id.tvValidity));

        // Tapping the first top-up closes the plans, and once main is back the amount field holds
        // its 10.
        topup.getChildAt(0).findViewById(R.id.rlcontainer).performClick();
        assertTrue(plans.isFinishing());
        back(main);
        assertEquals("10", field(tab, R.id.etAmount).getText().toString());

        field(tab, R.id.etMobileNumber).setText("9876543210");
        RechargeSuccess success = recharge(main, tab);
        assertEquals("NovaMobile", text(success, R.id.tvProviderName));
        assertEquals("10", text(success, R.id.tvAmountValue));
        assertEquals("Success", text(success, R.id.rechargeStatus));
        // The order id must consist of digits only.
        assertTrue(text(success, R.id.tvOrderId).matches("\\d+"));
        // 15 − 10 = 5, which the header shows as "5.0".
        assertEquals("5.0", text(main, R.id.tvWallet));
    }

    // PulseNet's last 2G plan comes without amount, validity and description, below thirteen that
    // have them, more than the list shows at once, so its row is one that held another plan.
    @Test
    public void aPlanWithoutDetailsKeepsNoneOfTheRowsEarlierPlan() {
        // Each text is read from the last row only, taking the first match of each id within it.
        View row = lastTwoGPlan(browsePlans("PulseNet"));
        assertEquals(Arrays.asList("", "", ""), Arrays.asList(texts(row, R.id.tvDescription).get(0),
                texts(row, R.id.tvValidity).get(0), texts(row, R.id.tvPrice).get(0)));
    }

    @Test
    public void pickingAPlanWithoutAnAmountClosesThePlansAndFillsNoAmount() {
        // PulseNet's bonus top-up and its last 2G plan have no amount
        BrowsePlanActivity plans = browsePlans("PulseNet");
        RecyclerView topup = fragment(plans, TopupFragment.class).getView().findViewById(R.id.mRecycler);
        // PulseNet has three top-ups, and the third has no amount.
        waitFor(() -> topup.getChildCount() == 3);
        assertEquals(Arrays.asList("Rs.10", "Rs.100", ""), texts(topup, R.id.tvPrice));
        topup.getChildAt(2).findViewById(R.id.rlcontainer).performClick();
        assertTrue(plans.isFinishing());
        // Using "unset" as the default tells a stored empty amount apart from no stored amount at
        // all.
        assertEquals("", PrefUtils.getFromPrefs(app, "planAmount", "unset"));

        // Setting 10 first shows that picking the amountless 2G plan overwrites an earlier amount
        // with "".
        PrefUtils.saveToPrefs(app, "planAmount", "10");
        BrowsePlanActivity again = browsePlans("PulseNet");
        lastTwoGPlan(again).findViewById(R.id.rlcontainer).performClick();
        assertTrue(again.isFinishing());
        assertEquals("", PrefUtils.getFromPrefs(app, "planAmount", "unset"));
    }

    @Test
    public void operatorSearchFiltersOperatorsThenLocations() {
        Operator operator = launch(Operator.class, new Intent(app, Operator.class));
        ListView list = operator.findViewById(R.id.list_view);
        waitFor(() -> list.getChildCount() == 4);
        EditText search = operator.findViewById(R.id.inputSearch);

        // Search ignores case: "NET" keeps PulseNet and "nova" keeps NovaMobile, and clearing the
        // box brings back all four.
        search.setText("NET");
        assertEquals(Arrays.asList("PulseNet"), shown(list, R.id.rank));
        search.setText("");
        assertEquals(4, shown(list, R.id.rank).size());
        search.setText("nova");
        // Row 0 of the filtered list is the one saved, NovaMobile.
        tap(list, 0);
        assertEquals("NovaMobile", PrefUtils.getFromPrefs(app, "operator", ""));

        // The same search box then filters locations; "na" keeps Karnataka and Tamil Nadu, and row
        // 1 is Tamil Nadu.
        search.setText("na");
        assertEquals(Arrays.asList("Karnataka", "Tamil Nadu"), shown(list, android.R.id.text1));
        tap(list, 1);
        assertEquals("Tamil Nadu_TN", PrefUtils.getFromPrefs(app, "operatorlocation", ""));
    }

    @Test
    public void operatorsOfflineKeepOfferingRetryUntilTheyLoad() {
        online(false);
        Operator operator = launch(Operator.class, new Intent(app, Operator.class));
        View retry = operator.findViewById(R.id.btn_retry);
        assertEquals("Check Internet Connection and Retry again", text(operator, R.id.tv_error));
        assertEquals(View.VISIBLE, retry.getVisibility());

        // A retry while still offline keeps the retry button showing.
        retry.performClick();
        assertEquals(View.VISIBLE, retry.getVisibility());

        online(true);
        retry.performClick();
        ListView list = operator.findViewById(R.id.list_view);
        waitFor(() -> list.getChildCount() == 4);
        // Once the operators load, the retry button is hidden.
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void rechargeAboveTheBalanceIsRefused() {
        // Saving the operator here skips picking it in Operator.
        PrefUtils.saveToPrefs(app, "operator", "Orbit");
        // Installing Fit Steps' package funds the wallet with 6.
        MainActivity main = earn("6", "com.example.fitsteps");
        View tab = rechargeTab(main);
        field(tab, R.id.etMobileNumber).setText("9876543210");
        field(tab, R.id.etAmount).setText("10");

        // 10 is above the balance of 6, so the result screen shows Failed with no order id and the
        // wallet stays at 6.
        RechargeSuccess result = recharge(main, tab);
        assertEquals("Failed", text(result, R.id.rechargeStatus));
        assertEquals("", text(result, R.id.tvOrderId));
        // The balance is parsed as a number, so both "6" and "6.0" pass.
        assertEquals(6.0, Double.parseDouble(text(main, R.id.tvWallet)), 0);
    }

    /**
     * Tab 3 is RECHARGE; the click goes to the custom view's parent, the tab view that selects the
     * tab.
     */
    private static View rechargeTab(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        idle();
        return fragment(main, RechargeFragment.class).getView();
    }

    private BrowsePlanActivity browsePlans(String operator) {
        // The operator is saved before launch, so the plans screen opens for that operator.
        PrefUtils.saveToPrefs(app, "operator", operator);
        BrowsePlanActivity plans = launch(BrowsePlanActivity.class, new Intent(app, BrowsePlanActivity.class));
        waitFor(() -> fragment(plans, TopupFragment.class) != null);
        return plans;
    }

    /** Opens the 2G tab and scrolls its list to the end, as a user does, and returns the last row. */
    private static View lastTwoGPlan(BrowsePlanActivity plans) {
        TabLayout tabs = plans.findViewById(R.id.sliding_tabs);
        ((View) tabs.getTabAt(2).getCustomView().getParent()).performClick();
        // This waits for the 2G fragment and its view, which exist only once the tab has been
        // selected.
        waitFor(() -> fragment(plans, TwoGRechargeFragment.class) != null
                && fragment(plans, TwoGRechargeFragment.class).getView() != null);
        RecyclerView list = fragment(plans, TwoGRechargeFragment.class).getView().findViewById(R.id.mRecycler);
        idle();
        // The list scrolls 40 pixels per step until it can't scroll further down, for at most 100
        // steps (4000 pixels), idling after each step so rows get rebound.
        for (int i = 0; i < 100 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 40);
            idle();
        }
        // findViewHolderForAdapterPosition returns a holder only for a row that is laid out, which
        // is why the last item must be scrolled into view first.
        return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
    }

    private RechargeSuccess recharge(MainActivity main, View tab) {
        tab.findViewById(R.id.tvRecharge).performClick();
        // The recharge is answered on the server's thread, so the result screen starts only after
        // polling.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return follow(main, RechargeSuccess.class);
    }

    private static EditText field(View tab, int id) {
        return (EditText) tab.findViewById(id);
    }

    private static void tap(ListView list, int position) {
        // The row view, its position and its adapter id are passed as a real tap would pass them,
        // and the looper then runs so the listener's effects take hold.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        idle();
    }

    private static List<String> shown(ListView list, int id) {
        // The looper runs first so the list reflects the latest search text before its rows are
        // read.
        idle();
        return texts(list, id);
    }
}
