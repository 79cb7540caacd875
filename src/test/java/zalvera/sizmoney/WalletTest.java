/*
 * Earning by installing offers, seeing the resulting transactions and paying the wallet out to a
 * bank are all driven here through the app's own activities and fragments. Each test builds its
 * state through real screens rather than by writing data directly: earn() returns a MainActivity
 * with credited installs, toPayment() fills and submits the bank form, and withdraw() submits an
 * amount. The shared preferences keys wallet_bal and bank_info hold what the app kept from the
 * server. Each click is followed by idle() or waitFor(), because lists, spinners and replies fill
 * in after the click returns.
 */
package zalvera.sizmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zalvera.sizmoney.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import zalvera.sizmoney.activity.AppDetail;
import zalvera.sizmoney.activity.BankActivity;
import zalvera.sizmoney.activity.MainActivity;
import zalvera.sizmoney.activity.PaymentActivity;
import zalvera.sizmoney.activity.TransactionActivity;
import zalvera.sizmoney.fragment.AllTransferFragment;
import zalvera.sizmoney.fragment.AppFragment;
import zalvera.sizmoney.fragment.CompleteFragment;
import zalvera.sizmoney.fragment.CreditFragment;
import zalvera.sizmoney.fragment.PaidTransfer;
import zalvera.sizmoney.fragment.ProgressFargment;
import zalvera.sizmoney.utility.PrefUtils;
import zalvera.sizmoney.utility.research.service.MonitorShieldService;

/**
 * Earning by installing offers, the transactions it leaves, and paying the wallet out to a bank.
 */
public class WalletTest extends RunningApp {

    @Test
    public void installedOffersMoveOnWithTheirPayout() {
        // Fit Steps has only its install event (6); Quick Notes has an open event after it (10, then 5).
        MainActivity main = earn("16", "com.example.fitsteps", "com.example.quicknotes");
        // 16 is 6 for the Fit Steps install plus 10 for the Quick Notes install; the Quick Notes
        // open event (5) is not yet earned.
        assertEquals("16", PrefUtils.getFromPrefs(app, "wallet_bal", ""));
        List<String> apps = listed(fragment(main, AppFragment.class).getView());
        // Once installed, an offer leaves the offers list, while the uninstalled Pixel Puzzle
        // stays in it.
        assertFalse(apps.contains("Fit Steps") || apps.contains("Quick Notes"));
        assertTrue(apps.contains("Pixel Puzzle"));

        // Opened again, the home screen's PROGRESS and COMPLETED tabs fetch the offers anew.
        MainActivity again = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        ((TabLayout) again.findViewById(R.id.sliding_tabs)).getTabAt(1).select();
        // Each fragment fills its own list, so the test waits until both the progress and
        // completed lists have rows.
        waitFor(() -> listed(fragment(again, ProgressFargment.class).getView()).size() > 0
                && listed(fragment(again, CompleteFragment.class).getView()).size() > 0);
        View progress = fragment(again, ProgressFargment.class).getView();
        assertEquals(Arrays.asList("Quick Notes"), listed(progress));
        // The progress row shows the payout of the event still to do (5), not the install payout,
        // after the R.string.Rs currency text.
        assertEquals(Arrays.asList(app.getString(R.string.Rs) + "5"), texts(progress, R.id.tvPrice));
        assertEquals(Arrays.asList("Fit Steps"), listed(fragment(again, CompleteFragment.class).getView()));
    }

    @Test
    public void installWhileAnOfferIsOpenClosesIt() {
        // The monitor service is created and started before the offer screen opens, so that it is
        // running when the install happens.
        Robolectric.buildService(MonitorShieldService.class).create().startCommand(0, 0);
        AppDetail detail = launch(AppDetail.class, new Intent(app, AppDetail.class).putExtra("offer_id", "101"));
        // The detail screen must show offer 101 before the install, or the finish check below
        // would prove nothing.
        waitFor(() -> text(detail, R.id.tvName).equals("Quick Notes"));
        assertFalse(detail.isFinishing());

        install("com.example.quicknotes");
        // Installing the package of the open offer finishes its detail screen.
        assertTrue(detail.isFinishing());

        AppDetail next = launch(AppDetail.class, new Intent(app, AppDetail.class).putExtra("offer_id", "102"));
        // A detail screen opened after the install stays open, so it is the install itself that
        // closes a screen, not every later visit.
        assertFalse(next.isFinishing());
    }

    @Test
    public void transactionsSplitIntoEarnAndDebit() {
        // 6 earned, then 4 withdrawn, gives one credit and one debit row.
        MainActivity main = earn("6", "com.example.fitsteps");
        PaymentActivity pay = toPayment(main);
        withdraw(pay, "4");

        TransactionActivity trans = launch(TransactionActivity.class, new Intent(app, TransactionActivity.class));
        TabLayout tabs = trans.findViewById(R.id.sliding_tabs);
        tabs.getTabAt(2).select();
        // rows() gives -1 until a fragment has a view, so this wait holds until all three lists
        // exist and have loaded.
        waitFor(() -> rows(trans, AllTransferFragment.class) == 2 && rows(trans, CreditFragment.class) == 1
                && rows(trans, PaidTransfer.class) == 1);
        String rs = app.getString(R.string.Rs);
        View all = fragment(trans, AllTransferFragment.class).getView();
        // The newest row comes first, so the 4 debit is listed above the 6 credit.
        assertEquals(Arrays.asList("- " + rs + " 4", "+ " + rs + " 6"), texts(all, R.id.tvPrice));
        assertTrue(texts(all, R.id.tvAppName).get(0).startsWith("Request No "));
        // A credit row names the offer and the event that paid it.
        assertEquals(Arrays.asList("Fit Steps - install"),
                texts(fragment(trans, CreditFragment.class).getView(), R.id.tvstatus));
        assertEquals(Arrays.asList("- " + rs + " 4"),
                texts(fragment(trans, PaidTransfer.class).getView(), R.id.tvPrice));
    }

    @Test
    public void bankDetailsGoToPaymentAndAWithdrawalUpdatesTheWallet() {
        MainActivity main = earn("6", "com.example.fitsteps");
        PaymentActivity pay = toPayment(main);
        assertEquals("Asha Rao", text(pay, R.id.tvName));
        assertEquals("City Cooperative Bank", text(pay, R.id.tvBankName));
        assertEquals("CITY0001234", text(pay, R.id.tvIfscCode));
        // The amount field starts at the whole wallet, here 6.
        assertEquals("6", text(pay, R.id.etAmount));
        // The bank form's details are stored as JSON under bank_info.
        assertTrue(PrefUtils.getFromPrefs(app, "bank_info", "").contains("\"account_number\":\"001234567890\""));

        withdraw(pay, "6");
        // Withdrawing all 6 leaves a stored balance of "0".
        assertEquals("0", PrefUtils.getFromPrefs(app, "wallet_bal", ""));
    }

    @Test
    public void bankFormStopsAtTheFirstMissingOrWrongField() {
        BankActivity bank = launch(BankActivity.class, new Intent(app, BankActivity.class));
        // On an empty form, the first field's check is the one that fails.
        submit(bank);
        assertEquals("Enter Account Name", ShadowToast.getTextOfLatestToast());
        type(bank, R.id.etAccountName, "  ");
        submit(bank);
        // A name made only of spaces counts as missing.
        assertEquals("Enter Account Name", ShadowToast.getTextOfLatestToast());
        type(bank, R.id.etAccountName, "Asha Rao");
        submit(bank);
        assertEquals("Enter Account Number", ShadowToast.getTextOfLatestToast());
        type(bank, R.id.etAccountNumber, "001234567890");
        submit(bank);
        assertEquals("Select Bank Name", ShadowToast.getTextOfLatestToast());
        // Filling the spinner is enough to pass the bank check; no bank is picked.
        loadBanks(bank);
        submit(bank);
        assertEquals("Write IFSC Code", ShadowToast.getTextOfLatestToast());
        type(bank, R.id.etIfscCode, "CITY0001234");
        submit(bank);
        assertEquals("Enter Email Id", ShadowToast.getTextOfLatestToast());
        type(bank, R.id.etEmailid, "asha.rao@");
        submit(bank);
        // A non-empty address without a valid form gets its own message, unlike the empty case.
        assertEquals("Enter valid Email", ShadowToast.getTextOfLatestToast());
        type(bank, R.id.etEmailid, "asha.rao@example.com");
        submit(bank);
        assertEquals("Enter Location", ShadowToast.getTextOfLatestToast());
        // While any check fails, no screen is started.
        assertNull(shadowOf(bank).getNextStartedActivity());

        // Complete, the form carries the bank that the spinner shows even when none was picked.
        type(bank, R.id.etLocation, "Pune");
        submit(bank);
        // With nothing picked, the bank sent on is the spinner's first item.
        assertEquals("Union Trust Bank", text(follow(bank, PaymentActivity.class), R.id.tvBankName));
    }

    @Test
    public void paymentChecksTheWalletAndTheServerHasTheLastWord() {
        PaymentActivity pay = launch(PaymentActivity.class, new Intent(app, PaymentActivity.class));
        submit(pay);
        // With no stored balance, the first check to fail is the empty-wallet one.
        assertEquals("Your Wallet is empty!", ShadowToast.getTextOfLatestToast());

        // A stored balance above what the server holds for this account (0).
        PrefUtils.saveToPrefs(app, "wallet_bal", "12.75");
        PaymentActivity stale = launch(PaymentActivity.class, new Intent(app, PaymentActivity.class));
        // The stored 12.75 is shown as 12: only the whole-number part is filled in.
        assertEquals("12", text(stale, R.id.etAmount));
        submit(stale);
        // The amount that counts is the one in etOperator; the 12 shown in etAmount does not fill
        // it.
        assertEquals("Enter withdraw amount", ShadowToast.getTextOfLatestToast());
        type(stale, R.id.etOperator, "12.5");
        submit(stale);
        // 12.5 is below the stored 12.75 but above the 12 shown, so this check goes by the
        // whole-number amount.
        assertEquals("Wallet amount is less than Withdraw amount", ShadowToast.getTextOfLatestToast());

        // The toast is cleared so that the missing toast below can be checked.
        ShadowToast.reset();
        type(stale, R.id.etOperator, "12");
        submit(stale);
        // 12 passes every check on the device, so no toast appears.
        assertNull(ShadowToast.getTextOfLatestToast());
        waitFor(() -> stale.findViewById(R.id.pDialog).getVisibility() == View.GONE);
        // The server holds 0 here, so the withdrawal fails: the screen stays open after the
        // progress dialog hides.
        assertFalse(stale.isFinishing());
        // A failed withdrawal leaves the stored balance as it was.
        assertEquals("12.75", PrefUtils.getFromPrefs(app, "wallet_bal", ""));
    }

    /** From the wallet header through a filled bank form to PaymentActivity. */
    private PaymentActivity toPayment(MainActivity main) {
        main.findViewById(R.id.tvWallet).performClick();
        // The wallet header opens the bank form; follow() takes the activity started from main.
        BankActivity bank = follow(main, BankActivity.class);
        type(bank, R.id.etAccountName, "Asha Rao");
        type(bank, R.id.etAccountNumber, "001234567890");
        MaterialSpinner spinner = loadBanks(bank);
        // The spinner holds the three banks in the order the server gave them.
        assertEquals(Arrays.asList("Union Trust Bank", "City Cooperative Bank", "National Savings Bank"),
                spinner.getItems());
        // The dropdown lists the banks other than the one shown; its first row is the second bank.
        spinner.getListView().performItemClick(null, 0, 0);
        type(bank, R.id.etIfscCode, "CITY0001234");
        type(bank, R.id.etEmailid, "asha.rao@example.com");
        type(bank, R.id.etLocation, "Pune");
        submit(bank);
        // A complete form finishes BankActivity as it starts PaymentActivity.
        assertTrue(bank.isFinishing());
        return follow(bank, PaymentActivity.class);
    }

    private void withdraw(PaymentActivity pay, String amount) {
        type(pay, R.id.etOperator, amount);
        submit(pay);
        // Only a successful withdrawal finishes the screen, so callers must pass an amount within
        // the balance the server holds.
        waitFor(pay::isFinishing);
    }

    private MaterialSpinner loadBanks(BankActivity bank) {
        MaterialSpinner spinner = bank.findViewById(R.id.spinner_bank);
        spinner.performClick();
        // The items are filled in after the click, so the wait ends once the list is non-empty.
        waitFor(() -> spinner.getItems() != null && !spinner.getItems().isEmpty());
        return spinner;
    }

    /**
     * The text is set directly, so no key events or focus changes happen.
     */
    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    private static void submit(Activity a) {
        a.findViewById(R.id.tvSubmit).performClick();
        // Letting pending work run makes toasts and started activities from the click visible to
        // the assertions that follow.
        idle();
    }

    private static List<String> listed(View fragmentView) {
        // The app names shown in a fragment's mRecycler list.
        return texts(fragmentView.findViewById(R.id.mRecycler), R.id.tvAppName);
    }

    private static int rows(TransactionActivity trans, Class<? extends Fragment> cls) {
        Fragment f = fragment(trans, cls);
        if (f == null || f.getView() == null) {
            // -1 marks a fragment not yet created or without a view, which keeps it apart from an
            // empty list (0).
            return -1;
        }
        RecyclerView list = f.getView().findViewById(R.id.mRecycler);
        // A list without an adapter counts as having no rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
