package com.meltavex.camera.android.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.SlipButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** A privacy and a news setting changed on their screens: the server keeps them and the screens show them again. */
@RunWith(RobolectricTestRunner.class)
public class SettingsReadBackTest extends AppSession {
    private static Activity open(Class<?> fragment) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (Variables.user_id != api.uid) {
            ServiceProvider.login(api.account, api.password, 0, null, null, app, null);
            waitFor(() -> Variables.user_id == api.uid);
        }
        TerminalIAcitvity.launch(app, fragment, null);
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(TerminalIAcitvity.class, next).setup().get();
    }

    @Test
    public void privacyComesBackChanged() throws Exception {
        Activity screen = open(PrivacySettingFragment.class);
        final boolean before = ((SlipButton) screen.findViewById(R.id.privacy_entry_slip)).isOpen();
        screen.findViewById(R.id.privacy_entry_layout).performClick();
        waitFor(() -> api.user(api.uid).has("privacy"));
        assertEquals(!before, api.user(api.uid).getBoolean("privacy"));
        // the server stores the setting before it answers: the app keeps it once the answer comes back
        waitFor(() -> SettingManager.getInstance().getMainPrivacy() == !before);
        Activity again = open(PrivacySettingFragment.class);
        assertEquals(!before, ((SlipButton) again.findViewById(R.id.privacy_entry_slip)).isOpen());
    }

    @Test
    public void strangerMessagesComeBackChanged() throws Exception {
        Activity screen = open(NewsSettingFragment.class);
        waitFor(() -> api.methods().contains("push.pollPushMessages"));
        screen.findViewById(R.id.news_setting_push_stranger_message_layout).performClick();
        waitFor(() -> api.user(api.uid).has("push_flag"));
        assertEquals(0, api.user(api.uid).getInt("push_flag"));
        Activity again = open(NewsSettingFragment.class);
        int polls = api.methods().lastIndexOf("push.pollPushMessages");
        waitFor(() -> api.methods().lastIndexOf("push.pollPushMessages") > polls);
        ShadowLooper.idleMainLooper();
        assertEquals(false, ((SlipButton) again.findViewById(R.id.news_setting_push_stranger_message)).isOpen());
    }
}
