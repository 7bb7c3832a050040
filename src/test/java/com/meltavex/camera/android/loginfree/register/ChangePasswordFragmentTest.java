package com.meltavex.camera.android.loginfree.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.setting.CommonSettingFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Variables;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Settings' "reset password" row opens the form; the new password is the one the server takes next. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest {
    static ApiServer server = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        ServiceProvider.setApiUrl(server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    private static Activity next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(TerminalIAcitvity.class, intent).setup().get();
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theNewPasswordLogsInNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Variables.userEmail = server.account;
        ServiceProvider.login(server.account, server.password, 0, null, null, app, null);
        waitFor(() -> Variables.user_id == server.uid);
        String firstSession = ServiceProvider.sessionKey;
        TerminalIAcitvity.launch(app, CommonSettingFragment.class, null);
        Activity settings = next(Robolectric.buildActivity(Activity.class).get());
        settings.findViewById(R.id.reset_password).performClick();
        Activity form = next(settings);
        ((EditText) form.findViewById(R.id.input_old_password)).setText(server.password);
        ((EditText) form.findViewById(R.id.input_new_password)).setText("changed-pass");
        ((EditText) form.findViewById(R.id.input_confirm_password)).setText("changed-pass");
        button(form.getWindow().getDecorView(), form.getString(R.string.common_btn_ok)).performClick();
        waitFor(() -> form.isFinishing());
        assertEquals("changed-pass", server.user(server.uid).getString("password"));
        assertTrue(form.isFinishing());
        // signed in again with the new password: a new session
        assertTrue(!firstSession.equals(ServiceProvider.sessionKey) && !ServiceProvider.sessionKey.isEmpty());
    }
}
