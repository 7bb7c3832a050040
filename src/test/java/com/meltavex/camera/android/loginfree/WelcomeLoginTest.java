package com.meltavex.camera.android.loginfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import java.util.List;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import localserver.AccountApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: the welcome screen's login form, through the app's network code, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeLoginTest extends AppSession {
    private static Intent logIn(WelcomeActivity activity, String password) throws InterruptedException {
        return logIn(activity, api.account, password);
    }

    private static Intent logIn(WelcomeActivity activity, String account, String password) throws InterruptedException {
        ((EditText) activity.findViewById(2131625943)).setText(account);
        ((EditText) activity.findViewById(2131625947)).setText(password);
        activity.findViewById(2131628226).performClick();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            Dialog progress = ShadowDialog.getLatestDialog();
            if (next != null || progress != null && !progress.isShowing()) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void rightPasswordOpensTheDesktop() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = logIn(activity, api.password);
        assertNotNull(next);
        assertEquals(NewDesktopActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(api.methods().contains("client.login"));
    }

    @Test
    public void wrongPasswordStaysOnTheWelcomeScreen() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(logIn(activity, "not-the-password"));
        assertTrue(api.methods().contains("client.login"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongPasswordAndEmptyFieldShowTheirMessages() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        logIn(activity, "not-the-password");
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        assertNull(logIn(activity, ""));
        assertEquals(activity.getString(2131435135), ShadowToast.getTextOfLatestToast());
    }

    /** A stored group invite link that lacks its numbers is dropped at login, which still opens the desktop. */
    @Test
    public void storedInviteLinkWithoutItsNumbersIsDroppedAtLogin() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        SharedPreferences invite = activity.getSharedPreferences("group_invite", 0);
        invite.edit().putString("uri", "renreninvited://joingroup?groupId=7").commit();
        Intent next = logIn(activity, api.password);
        assertEquals(NewDesktopActivity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> !invite.contains("uri"));
        assertFalse(invite.contains("uri"));
    }

    /**
     * A session that expired brings the desktop up again with its flag, as the app does on a session error: the desktop
     * logs out and finishes, and asks the server for none of its start data with the session gone.
     */
    @Test
    public void desktopOpenedForAnExpiredSessionLogsOutAndAsksNoStartData() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        logIn(activity, api.password);
        int asked = api.methods().size();
        Intent expired = new Intent(activity, NewDesktopActivity.class).putExtra("is_session_key_failure", true)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityController<NewDesktopActivity> desktop = Robolectric.buildActivity(NewDesktopActivity.class, expired).create();
        assertTrue(desktop.get().isFinishing());
        desktop.destroy();
        settle();
        List<String> after = api.methods().subList(asked, api.methods().size());
        assertTrue(after.toString(), after.contains("client.logout"));
        assertFalse(after.toString(), after.contains("profile.getProfileInfo"));
        assertFalse(after.toString(), after.contains("friend.getFriends"));
        assertFalse(after.toString(), after.contains("api.reportApiError"));
    }

    /** The welcome screen's register button: phone, the code the server sent, a password; then that account logs in. */
    @Test
    public void newAccountRegisteredOnTheWelcomeScreenLogsIn() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(2131628212).performClick();
        Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
        Activity form = Robolectric.buildActivity(TerminalIAcitvity.class, next).setup().get();
        ((EditText) form.findViewById(2131624257)).setText("13800000001");
        form.findViewById(2131624259).performClick();
        String code = null;
        for (int i = 0; i < 50 && code == null; i++) {
            Thread.sleep(100);
            code = api.area(AccountApi.class).sentCode("13800000001");
        }
        ((EditText) form.findViewById(2131624258)).setText(code);
        ((EditText) form.findViewById(2131624253)).setText("new-pass-1");
        form.findViewById(2131624263).performClick();
        waitFor(() -> api.userByAccount("13800000001") != null);
        assertNotNull(api.userByAccount("13800000001"));
        // the register flow goes on after the server stored the account: it logs the account in and opens its next
        // step; wait for that step, or its later screen is taken for the one the login below opens
        Intent step = null;
        for (int i = 0; i < 100 && step == null && !form.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            step = Shadows.shadowOf(form).getNextStartedActivity();
        }
        while (Shadows.shadowOf(form).getNextStartedActivity() != null) {
            // any further steps it opened
        }
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent desktop = logIn(again, "13800000001", "new-pass-1");
        assertEquals(NewDesktopActivity.class.getName(), desktop.getComponent().getClassName());
    }
}
