package com.meltavex.camera.android.reward;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.meltavex.camera.android.AppSession.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet from the profile's row: balances, a payment password set on its screens, and withdrawals that ask for it. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletTest {

    @BeforeClass
    public static void start() throws Exception {
        AppSession.startServers();
        api.user(api.uid).put("mobile", "13800000001"); // the reward account's phone is bound
    }

    @Test
    public void aPasswordSetOnTheScreensIsTheOneTheWithdrawalAsksFor() throws Exception {
        Activity desktop = AppSession.logIn();
        TerminalIAcitvity.launch(desktop, MyWalletFragment.class, new Bundle());
        Activity wallet = AppSession.follow(desktop).get();
        assertEquals("25.50", ((TextView) wallet.findViewById(R.id.account_count)).getText().toString());
        assertEquals("100", ((TextView) wallet.findViewById(R.id.tokens_count)).getText().toString());

        // the safety manager's password row: typed twice, then set on the server
        Activity safety = tap(wallet, R.id.reward_safty_manager);
        Activity input = tap(safety, R.id.security_item);
        keys(input, "135790");
        keys(input, "135790");
        input.findViewById(R.id.reward_password_create_confirm_text_view).performClick();
        AppSession.settle();
        assertTrue(input.isFinishing());
        wallet.onBackPressed(); // from the safety manager back to the wallet
        AppSession.settle();

        // a withdrawal: a wrong password is refused with the server's message, more than the balance by the form
        Activity form = tap(wallet, R.id.reward_touxian);
        ((EditText) form.findViewById(R.id.edit_amount)).setText("99");
        form.findViewById(R.id.button_submit).performClick();
        AppSession.settle();
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit_amount)).setText("5.5");
        form.findViewById(R.id.button_submit).performClick();
        AppSession.settle();
        Dialog password = ShadowDialog.getLatestDialog();
        keys(password.getWindow().getDecorView(), "111111");
        AppSession.settle();
        View tip = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(tip).contains("支付密码错误"));
        button(tip, "重新输入").performClick();
        keys(password.getWindow().getDecorView(), "135790");
        AppSession.settle();
        AppSession.frames(form);
        // the withdrawal's detail shows it, and back on the wallet the balance is lower
        assertTrue(texts(form.getWindow().getDecorView()).contains("5.50"));
        form.onBackPressed();
        AppSession.settle();
        assertEquals("20.00", ((TextView) wallet.findViewById(R.id.account_count)).getText().toString());
    }

    @Test
    public void aFailedRefreshOfTheLikeEarningsKeepsTheirRows() throws Exception {
        Activity desktop = AppSession.logIn();
        TerminalIAcitvity.launch(desktop, MyWalletFragment.class, new Bundle());
        Activity wallet = AppSession.follow(desktop).get();
        Activity profit = tap(wallet, R.id.money_earnings_linear); // the popularity earnings, over the wallet
        ListView list = AppSession.list(profit.getWindow().getDecorView(), Class.forName(MyProfitFragment.class.getName() + "$EarningAdapter"));
        View error = ((View) list.getParent()).findViewById(R.id.empty_layout); // the network error's layout
        assertTrue(AppSession.rows(list), AppSession.rows(list).contains("1.2000"));
        AppSession.network(false);
        try {
            AppSession.pull(list);
            AppSession.settle(profit);
            assertEquals(View.VISIBLE, error.getVisibility());
            assertTrue(AppSession.rows(list), AppSession.rows(list).contains("1.2000"));
        } finally {
            AppSession.network(true);
        }
        AppSession.pull(list);
        AppSession.settle(profit);
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(AppSession.rows(list), AppSession.rows(list).contains("1.2000"));
    }

    private static Activity tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        AppSession.settle();
        org.robolectric.android.controller.ActivityController<? extends Activity> next = null;
        try {
            next = AppSession.follow(screen);
        } catch (NullPointerException none) {
            AppSession.frames(screen);
            AppSession.settle();
            return screen;
        }
        return next.get();
    }

    private static void keys(Activity screen, String digits) throws Exception {
        keys(screen.getWindow().getDecorView(), digits);
        AppSession.frames(screen);
        AppSession.settle();
    }

    /** Digits tapped by finger, one after another (the keypad of the withdrawal's dialog lay out of its window). */
    private static void keys(View root, String digits) {
        for (char digit : digits.toCharArray()) {
            AppSession.touch(button(root, String.valueOf(digit)));
            AppSession.pass(100);
        }
    }

    private static TextView button(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String texts(View root) {
        StringBuilder into = new StringBuilder();
        AppSession.texts(root, into);
        return into.toString();
    }
}
