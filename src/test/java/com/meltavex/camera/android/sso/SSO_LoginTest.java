package com.meltavex.camera.android.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.loginfree.register.LoginStatusHelper;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Variables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Another app signs in through this one: its name comes from the server, and authorizing hands back a session. */
@RunWith(RobolectricTestRunner.class)
public class SSO_LoginTest extends AppSession {
    @Test
    public void authorizingHandsTheAppASession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Variables.sessionId = api.password; // as the welcome screen's login leaves it
        ServiceProvider.login(api.account, api.password, 0, null, null, app, null);
        waitFor(() -> Variables.user_id == api.uid);
        Intent intent = new Intent(app, SSO_Login.class).putExtra("appid", "2001").putExtra("apikey", "demo-app-key")
                .putExtra("secretkey", "demo-app-secret");
        Activity login = Robolectric.buildActivity(SSO_Login.class, intent).setup().get();
        TextView name = (TextView) login.findViewById(R.id.authorize_app_name_title_text);
        waitFor(() -> "Photo Friends".contentEquals(name.getText()));
        assertEquals("Photo Friends", name.getText().toString());
        login.findViewById(R.id.authorize_ok_btn).performClick();
        waitFor(login::isFinishing);
        Intent result = Shadows.shadowOf(login).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
        assertEquals(3001L, result.getLongExtra("page_id", 0));
        // a session of its own, beside the app's
        String session = result.getStringExtra("session_key");
        assertEquals(32, session.length());
        assertNotEquals(ServiceProvider.sessionKey, session);
    }

    /** The account's choose-user screen, its logout tapped and the task done. */
    private static SSO_ChooseUserActivity tapLogout() throws Exception {
        SSO_ChooseUserActivity choose = Robolectric.buildActivity(SSO_ChooseUserActivity.class).setup().get();
        Shadows.shadowOf(choose).clearNextStartedActivities();
        withText(choose, choose.getString(R.string.desktop_setting_title_logout)).performClick();
        waitFor(() -> !choose.progressDialog.isShowing());
        return choose;
    }

    @Test
    public void aUserLoggedInWithACodeIsAskedForAPasswordOnTheSameScreen() throws Exception {
        logIn();
        LoginStatusHelper.setLoginVerifyCode("1234"); // as a login with a code sent by SMS leaves it
        SSO_ChooseUserActivity choose = tapLogout();
        assertEquals(TerminalIAcitvity.class.getName(), Shadows.shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        assertNull(Shadows.shadowOf(choose).getNextStartedActivity()); // no welcome screen
        assertFalse(choose.isFinishing());
    }

    @Test
    public void logoutLogsTheAccountOutAndOpensTheWelcomeLogin() throws Exception {
        logIn();
        SSO_ChooseUserActivity choose = tapLogout();
        assertEquals(WelcomeActivity.class.getName(), Shadows.shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        assertTrue(choose.isFinishing());
        assertEquals(0, Variables.user_id);
    }
}
