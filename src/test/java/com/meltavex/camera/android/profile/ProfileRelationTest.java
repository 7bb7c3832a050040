package com.meltavex.camera.android.profile;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.FeedStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A friend's profile learns from the server that the two are friends (client.getDetailPrivacy) and offers its visitors and profile in its menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRelationTest extends AppSession {
    @Test
    public void aFriendsProfileMenuOffersItsVisitorsAndInfo() throws Exception {
        Activity desktop = logIn();
        UserFragment2.openProfile(desktop, 100002, "Anna");
        Activity profile = FeedStart.follow(desktop);
        assertTrue(api.methods().contains("client.getDetailPrivacy"));
        profile.findViewById(R.id.header_menu_btn).performClick();
        String menu = FeedStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(menu, menu.contains("最近来访\n个人资料\n")); // shown to friends only
    }
}
