package com.meltavex.camera.android.loginB.register.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.profile.ProfileModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Variables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The account manager lists the accounts that logged in on this device. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerFragmentTest extends AppSession {
    private static void logIn(String account, String password, long uid) throws Exception {
        Variables.userEmail = account;
        ServiceProvider.login(account, password, 0, null, null, RuntimeEnvironment.getApplication(), null);
        waitFor(() -> Variables.user_id == uid);
    }

    @Test
    public void listsTheAccountsThatLoggedIn() throws Exception {
        logIn(api.account, api.password, api.uid);
        logIn("anna@example.com", "anna-pass", 100002);
        Application app = RuntimeEnvironment.getApplication();
        AccountManagerFragment.launch(app);
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(TerminalIAcitvity.class, next).setup().get();
        ListAdapter list = ((ListView) screen.findViewById(R.id.list_view)).getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItem(i);
            if (item instanceof ProfileModel) {
                names.append(((ProfileModel) item).user_name).append(',');
            }
        }
        // each account once, then the add-account row
        assertEquals(3, list.getCount() - ((ListView) screen.findViewById(R.id.list_view)).getHeaderViewsCount()
                - ((ListView) screen.findViewById(R.id.list_view)).getFooterViewsCount());
        assertTrue(names.toString().matches("(Anna,Demo|Demo,Anna),添加账号,"));
    }

    /** Each account the manager logs in (one added through its login dialog, one switched back to) opens its desktop. */
    @Test
    public void anAddedAccountAndTheOneSwitchedBackToOpenTheirDesktops() throws Exception {
        logIn();
        Application app = RuntimeEnvironment.getApplication();
        AccountManagerFragment.launch(app);
        Activity screen = Robolectric.buildActivity(TerminalIAcitvity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        press(withText(screen, "添加账号"));
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.login_account_edit)).setText("carla@example.com");
        ((EditText) login.findViewById(R.id.login_password_edit)).setText("carla-pass");
        login.findViewById(R.id.login_login_button).performClick();
        Intent desktop = started(screen);
        assertEquals(100004, Variables.user_id);
        assertFalse(login.isShowing());
        assertFalse(Robolectric.buildActivity(NewDesktopActivity.class, desktop).setup().get().isFinishing());

        AccountManagerFragment.launch(app);
        Activity again = Robolectric.buildActivity(TerminalIAcitvity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        press(withText(again, "Demo"));
        desktop = started(again);
        assertEquals(api.uid, Variables.user_id);
        assertFalse(Robolectric.buildActivity(NewDesktopActivity.class, desktop).setup().get().isFinishing());
    }
}
