package com.meltavex.camera.android.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.loginB.LoginUtils;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The settings screen's login type: stored through SettingManager, read back by the screen and by the register flow. */
@RunWith(RobolectricTestRunner.class)
public class LoginTypeControlFragmentTest extends AppSession {
    /** As the settings screen opens it (startFragmentWithParams, which launches TerminalIAcitvity without a fragment stack). */
    private static Activity openScreen() {
        Application app = RuntimeEnvironment.getApplication();
        TerminalIAcitvity.launch(app, LoginTypeControlFragment.class, null);
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(TerminalIAcitvity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static int checked(Activity a) {
        int[] checks = { R.id.setting_v6_login_type0_checked, R.id.setting_v6_login_type1_checked,
                R.id.setting_v6_login_type2_checked };
        int shown = -1;
        for (int i = 0; i < checks.length; i++) {
            if (a.findViewById(checks[i]).getVisibility() == View.VISIBLE) {
                assertEquals(-1, shown);
                shown = i;
            }
        }
        return shown;
    }

    @Test
    public void theChosenTypeIsShownAgainAndForcesTheRegisterFlow() {
        Activity a = openScreen();
        a.findViewById(R.id.setting_v6_login_type2).performClick();
        assertEquals(2, checked(a));
        assertEquals(1, LoginUtils.getLoginMode());
        assertEquals(2, checked(openScreen()));
        a.findViewById(R.id.setting_v6_login_type1).performClick();
        assertEquals(0, LoginUtils.getLoginMode());
    }

    @Test
    public void typeZeroFollowsTheFlowTheServerGave() {
        Activity a = openScreen();
        a.findViewById(R.id.setting_v6_login_type0).performClick();
        assertEquals(0, checked(a));
        // The welcome screen stores the server's register flow this way.
        LoginUtils.setLoginMode(2);
        assertEquals(2, LoginUtils.getLoginMode());
    }
}
