package com.meltavex.camera.android.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.view.MotionEvent;

import java.io.File;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.SettingView;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.view.SlipButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A privacy, a news and the stranger setting changed on their screens: the servers keep them and the screens show them
 * again; the settings' cache cleaner clears the cache; the privacy details show their rows; an apk link whose name is
 * only in its query goes to the browser.
 */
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

    @Test
    public void ledComesBackOn() throws Exception {
        Activity screen = open(NewsSettingFragment.class);
        assertFalse(((SlipButton) screen.findViewById(R.id.news_setting_push_sound_led)).isOpen());
        screen.findViewById(R.id.news_setting_ring_layout).performClick();
        Activity again = open(NewsSettingFragment.class);
        assertTrue(((SlipButton) again.findViewById(R.id.news_setting_push_sound_led)).isOpen());
    }

    /** Strangers refused on the common settings' switch, which the talk server keeps; answers that screen. */
    private static Activity refuseStrangers() throws Exception {
        Activity screen = open(CommonSettingFragment.class);
        settle(screen);
        assertTrue(((SlipButton) screen.findViewById(R.id.user_stranger_check)).isOpen()); // strangers let through
        screen.findViewById(R.id.stranger_check_row).performClick();
        waitFor(() -> SettingManager.getInstance().isStrangerBlocked());
        return screen;
    }

    /** The old settings screen, once the talk server's stranger filter has come back to it. */
    private static SettingView oldSettings() throws Exception {
        SettingView screen = Robolectric.buildActivity(SettingView.class).setup().get();
        waitFor(() -> screen.getSharedPreferences("setting", Context.MODE_PRIVATE).contains("bt_chat_with_stranger"));
        return screen;
    }

    @Test
    public void strangerFilterComesBackOn() throws Exception {
        refuseStrangers();
        SettingManager.getInstance().setStrangerBlocked(false); // what the talk server answers, not the device's copy
        Activity again = open(CommonSettingFragment.class);
        until(again, () -> !((SlipButton) again.findViewById(R.id.user_stranger_check)).isOpen());
        assertFalse(((SlipButton) again.findViewById(R.id.user_stranger_check)).isOpen());
    }

    @Test
    public void strangersRefusedShowChattingWithThemOffOnTheOldSettings() throws Exception {
        Activity common = refuseStrangers();
        assertFalse(((CheckBoxPreference) oldSettings().findPreference("bt_chat_with_stranger")).isChecked());
        common.findViewById(R.id.stranger_check_row).performClick(); // let through again, as the other cases find them
        waitFor(() -> !SettingManager.getInstance().isStrangerBlocked());
    }

    @Test
    public void chattingWithStrangersTurnedOffOnTheOldSettingsComesBackRefused() throws Exception {
        open(CommonSettingFragment.class); // logged in, strangers let through
        SettingView old = oldSettings();
        old.findPreference("bt_chat_with_stranger").performClick(old.getPreferenceScreen()); // turned off
        waitFor(() -> !old.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("bt_chat_with_stranger", true));
        Activity again = open(CommonSettingFragment.class);
        until(again, () -> !((SlipButton) again.findViewById(R.id.user_stranger_check)).isOpen());
        assertFalse(((SlipButton) again.findViewById(R.id.user_stranger_check)).isOpen());
        again.findViewById(R.id.stranger_check_row).performClick(); // let through again, as the other cases find them
        waitFor(() -> !SettingManager.getInstance().isStrangerBlocked());
    }

    @Test
    public void strangersStayLetThroughWhenTheScreenTakesTheTouch() throws Exception {
        Activity screen = open(CommonSettingFragment.class);
        settle(screen);
        SlipButton allowed = (SlipButton) screen.findViewById(R.id.user_stranger_check);
        assertTrue(allowed.isOpen());
        // a finger lands on the switch's thumb, then the screen takes the touch over to scroll
        long now = SystemClock.uptimeMillis();
        float x = allowed.getWidth() - 1, y = allowed.getHeight() / 2f;
        allowed.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        allowed.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, x, y, 0));
        settle(screen);
        assertTrue(allowed.isOpen());
    }

    @Test
    public void cacheCleanerClearsTheCache() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.jpg");
        assertTrue(cached.createNewFile());
        Activity screen = open(SettingFragment.class);
        tap(screen, screen.findViewById(R.id.cache_cleaner));
        tap(screen, screen.findViewById(R.id.cleancache));
        tap(screen, ShadowDialog.getLatestDialog().findViewById(R.id.renren_dialog_positive_btn));
        until(screen, () -> !cached.exists());
        assertFalse(cached.exists());
    }

    @Test
    public void apkLinkNamedInItsQueryOpensInTheBrowser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String link = "http://127.0.0.1/dl/12?name=game.apk";
        assertEquals(3, APKDownloadManager.getInstance().download(app, link));
        assertEquals(link, Shadows.shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyDetailsShowTheirRows() throws Exception {
        Activity screen = open(PrivacySettingFragment.class);
        tap(screen, screen.findViewById(R.id.privacy_details_entry));
        assertNotNull(withText(screen, screen.getString(R.string.setting_primary_privacy_explain)));
    }
}
