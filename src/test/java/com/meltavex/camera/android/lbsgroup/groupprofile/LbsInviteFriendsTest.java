package com.meltavex.camera.android.lbsgroup.groupprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.friends.FriendSelectAdapter;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.news.NewsPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A member invites a friend from the group's settings; the friend accepts in the group messages (from his message center) and is a member. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class LbsInviteFriendsTest extends AppSession {
    @Test
    public void anInvitedFriendAcceptsAndIsAMember() throws Exception {
        Activity anna = welcome("anna@example.com", "anna-pass");
        LbsGroupFeedFragment.show(anna, new LbsGroupFeedFragment.ParamsBuilder(5001));
        Activity page = next(anna);
        tap(page, view(page, "setting_layout"));
        Activity settings = next(page);
        tap(settings, view(settings, "invite_item"));
        Activity ways = next(settings);
        tap(ways, view(ways, "linear_layout_friends_group"));
        Activity friends = next(ways);
        tap(friends, clickable(waitForText(friends, "Demo")));
        tap(friends, withText(friends.getWindow().getDecorView(), friends.getString(R.string.dialog_ok)));
        tap(friends, ShadowDialog.getLatestDialog().findViewById(R.id.renren_dialog_positive_btn));

        // Demo's desktop starts the news service (run here as Android would); the message center lists the invitation
        Activity demo = welcome(api.account, api.password);
        demo.startActivity(new Intent(demo, NewDesktopActivity.class));
        Activity desktop = next(demo);
        Robolectric.buildService(NewsPushService.class).create();
        settle(desktop);
        tap(desktop, view(desktop, "tab_message_view"));
        tap(desktop, clickable(waitForText(desktop, "Anna invites you to Square Walkers")));
        Activity messages = next(desktop);
        assertNotNull(waitForText(messages, "Anna invites you to Square Walkers"));
        tap(messages, withText(messages.getWindow().getDecorView(), messages.getString(R.string.Group_accpet)));
        assertNotNull(waitForText(messages, messages.getString(R.string.Group_my_accpected)));

        LbsGroupFeedFragment.show(demo, new LbsGroupFeedFragment.ParamsBuilder(5001));
        Activity groupPage = next(demo);
        tap(groupPage, view(groupPage, "setting_layout"));
        Activity demoSettings = next(groupPage);
        assertEquals(demoSettings.getString(R.string.group_quit), ((TextView) view(demoSettings, "group_button")).getText().toString());
    }

    @Test
    public void aFriendPickedBeforeAPullDownIsPickedAgainByATap() throws Exception {
        Activity anna = welcome("anna@example.com", "anna-pass");
        LbsGroupFeedFragment.show(anna, new LbsGroupFeedFragment.ParamsBuilder(5001));
        Activity page = next(anna);
        tap(page, view(page, "setting_layout"));
        Activity settings = next(page);
        tap(settings, view(settings, "invite_item"));
        Activity ways = next(settings);
        tap(ways, view(ways, "linear_layout_friends_group"));
        Activity friends = next(ways);
        tap(friends, clickable(waitForText(friends, "Demo")));
        assertTrue(find(clickable(waitForText(friends, "Demo")), CheckBox.class).isChecked());
        // the pull-down empties the selection, though the list can't be fetched again (the phone is offline)
        network(false);
        try {
            pull(list(friends.getWindow().getDecorView(), FriendSelectAdapter.class));
            until(friends, () -> !find(clickable(waitForText(friends, "Demo")), CheckBox.class).isChecked());
            assertFalse(find(clickable(waitForText(friends, "Demo")), CheckBox.class).isChecked());
        } finally {
            network(true);
        }

        tap(friends, clickable(waitForText(friends, "Demo")));
        assertTrue(find(clickable(waitForText(friends, "Demo")), CheckBox.class).isChecked());
    }

    @Test
    public void aGroupJoinedSinceTheEmptyListShowsOnAPullDown() throws Exception {
        Activity bo = welcome("bo@example.com", "bo-pass");
        LbsGroupFeedFragment.show(bo, new LbsGroupFeedFragment.ParamsBuilder(5001));
        Activity page = next(bo);
        tap(page, view(page, "setting_layout"));
        Activity settings = next(page);
        tap(settings, view(settings, "invite_item"));
        Activity ways = next(settings);
        tap(ways, view(ways, "linear_layout_renren_group"));
        Activity groups = next(ways);
        String none = groups.getString(R.string.lbsgroup_invite_other_group_no_content);
        assertNotNull(waitForText(groups, none)); // Bo is in no other group

        // Eve invites him into her group and he accepts
        askAs("eve@example.com", "eve-pass", "group.inviteGroupMembers", "group_id=5003&ids=100003");
        askAs("bo@example.com", "bo-pass", "group.handleJoinGroupRequest", "group_id=5003&type=2");
        pull(list(groups.getWindow().getDecorView(), LbsInviteGroupListFragment$GroupAdapter.class));
        assertNotNull(waitForText(groups, "Park Runners"));
        assertNull(withText(groups, none));
    }
}
