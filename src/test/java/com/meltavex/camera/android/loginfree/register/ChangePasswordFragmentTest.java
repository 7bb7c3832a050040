package com.meltavex.camera.android.loginfree.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.setting.CommonSettingFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Variables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings' "reset password" row opens the form; the new password is the one the server takes next. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest extends AppSession {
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
        Variables.userEmail = api.account;
        ServiceProvider.login(api.account, api.password, 0, null, null, app, null);
        waitFor(() -> Variables.user_id == api.uid);
        String firstSession = ServiceProvider.sessionKey;
        TerminalIAcitvity.launch(app, CommonSettingFragment.class, null);
        Activity settings = next(Robolectric.buildActivity(Activity.class).get());
        settings.findViewById(R.id.reset_password).performClick();
        Activity form = next(settings);
        ((EditText) form.findViewById(R.id.input_old_password)).setText(api.password);
        ((EditText) form.findViewById(R.id.input_new_password)).setText("changed-pass");
        ((EditText) form.findViewById(R.id.input_confirm_password)).setText("changed-pass");
        button(form.getWindow().getDecorView(), form.getString(R.string.common_btn_ok)).performClick();
        waitFor(() -> form.isFinishing());
        assertEquals("changed-pass", api.user(api.uid).getString("password"));
        assertTrue(form.isFinishing());
        // signed in again with the new password: a new session
        assertTrue(!firstSession.equals(ServiceProvider.sessionKey) && !ServiceProvider.sessionKey.isEmpty());
    }
}
