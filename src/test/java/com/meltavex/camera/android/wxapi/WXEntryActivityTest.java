package com.meltavex.camera.android.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.utils.Variables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Sharing and third-party login: the app's WXEntryActivity hosting the share plug-in's screens. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest extends AppSession {
    @Test
    public void theSharePanelFromThePlugInCarriesTheContentAndWeChatIsRefusedWithoutWeChat() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        // As the share bar builds it for its panel, without an image to load.
        Bundle bundle = new Bundle();
        bundle.putString("type", "photo");
        bundle.putString("from", "xssy");
        bundle.putString("title", "A photo");
        bundle.putLong("photo_id", 7L);
        bundle.putLong("source_id", 7L);
        bundle.putLong("onwerid", 100001L);
        WXEntryActivity.show(host, bundle);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, next).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(android.R.id.primary);
        assertTrue(fragment instanceof WXEntryFragment);
        ShareModel model = ((WXEntryFragment) fragment).mShareModel;
        assertEquals("A photo", model.getTitle());
        assertEquals("photo", model.getType());
        assertEquals(7L, model.getSourceId());
        assertEquals(100001L, model.getOwnerId());
        // The panel is the plug-in's own layout, from its own resources.
        activity.findViewById(R.id.prune).performClick();
        waitFor(() -> activity.isFinishing());
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("请先安装微信"));
    }

    @Test
    public void theProfileCardsInAppShareOpensTheAppsSharePublisherWithTheCard() throws Exception {
        Robolectric.buildActivity(com.meltavex.camera.android.ui.newui.TerminalIAcitvity.class).setup(); // the app's screen
        // the profile's share of its name card (its share row), as the profile page calls it
        com.meltavex.camera.android.profile.info.ProfileInfoFragment.shareNameCard("", 100002L, "Anna", "Hello",
                new android.os.Handler(), WXEntryActivity.IS_FROM_PROFILE_SHARE_CARD);
        Intent next = Shadows.shadowOf(com.meltavex.camera.android.service.VarComponent.getFallbackActivity()).getNextStartedActivity();
        WXEntryActivity panel = Robolectric.buildActivity(WXEntryActivity.class, next).setup().get();
        panel.findViewById(R.id.directedTexts).performClick(); // the app's own target
        ShadowLooper.idleMainLooper();
        Intent publisher = Shadows.shadowOf(com.meltavex.camera.android.service.VarComponent.getFallbackActivity()).getNextStartedActivity();
        assertEquals(com.meltavex.camera.android.publisher.InputPublisherActivity.class.getName(), publisher.getComponent().getClassName());
        assertTrue(String.valueOf(publisher.getExtras()), String.valueOf(publisher.getExtras()).contains("Anna Hello"));
    }

    @Test
    public void weiboLoginFromTheWelcomeScreenEndsWithoutSigningIn() {
        long userBefore = Variables.user_id;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(2131628211).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("login_type", -1));
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, next).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(android.R.id.primary);
        assertTrue(fragment instanceof WeiboLogin);
        assertTrue(activity.isFinishing());
        assertEquals(userBefore, Variables.user_id);
        assertFalse(api.methods().contains("client.login"));
    }
}
