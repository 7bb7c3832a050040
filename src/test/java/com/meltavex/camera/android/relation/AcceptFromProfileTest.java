package com.meltavex.camera.android.relation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.profile.UserFragment2;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Dan's friend request (friends.json) accepted from his profile's menu: the server makes them friends, the menu shows a friend's items. */
@RunWith(RobolectricTestRunner.class)
public class AcceptFromProfileTest extends AppSession {
    static final long ME = 100001, DAN = 100005;

    @Test
    public void aRequestAcceptedFromTheRequestersProfileMenuMakesFriends() throws Exception {
        Activity desktop = logIn();
        UserFragment2.openProfile(desktop, DAN, "Dan");
        Activity profile = FeedStart.follow(desktop);
        assertFalse(api.areFriends(ME, DAN));
        profile.findViewById(R.id.header_menu_btn).performClick();
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.renren_dialog_items);
        String accept = profile.getString(R.string.profile_watch_double);
        for (int i = 0; i < items.getCount(); i++) {
            if (accept.equals(String.valueOf(items.getItemAtPosition(i)))) {
                items.performItemClick(null, i, i);
            }
        }
        settle();
        assertTrue(api.areFriends(ME, DAN));
        JSONArray friends = askAs("demo@example.com", "demo-pass", "friend.getFriends", "").getJSONArray("friend_list");
        assertTrue(friends.toString(), friends.toString().contains("\"Dan\""));

        profile.findViewById(R.id.header_menu_btn).performClick();
        String menu = FeedStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(menu, menu.contains("最近来访\n个人资料\n")); // shown to friends only
        assertTrue(menu, menu.contains(profile.getString(R.string.profile_cancel_watch_double)));
    }
}
