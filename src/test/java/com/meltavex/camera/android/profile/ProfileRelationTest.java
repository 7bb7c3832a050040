package com.meltavex.camera.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A friend's profile learns from the server that the two are friends (client.getDetailPrivacy) and offers its visitors
 * and profile in its menu, and shielding her posts (mutual watch) from it, and taking the shield back; unwatching and watching
 * her from it; a page followed and unfollowed from its menu, and its message board.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileRelationTest extends AppSession {
    @Test
    public void aFriendsProfileMenuOffersItsVisitorsAndInfoAndShieldsHerPosts() throws Exception {
        Activity desktop = logIn();
        UserFragment2.openProfile(desktop, 100002, "Anna");
        Activity profile = FeedStart.follow(desktop);
        assertTrue(api.methods().contains("client.getDetailPrivacy"));
        String menu = menu(profile);
        assertTrue(menu, menu.contains("最近来访\n个人资料\n")); // shown to friends only

        pick(profile.getString(R.string.profile_lbs_people_tid_dialog_ok)); // 屏蔽, then its confirmation
        FeedStart.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.lbs_people_tid_dialog_cancel));
        settle();
        assertFalse(FeedStart.callAs(api, api.account, api.password, "feed.get", "type", "502").contains("Morning run by the river"));

        assertTrue(menu(profile).contains(profile.getString(R.string.profile_lbs_people_tid_dialog_cancel)));
        pick(profile.getString(R.string.profile_lbs_people_tid_dialog_cancel)); // 取消屏蔽
        settle();
        assertTrue(FeedStart.callAs(api, api.account, api.password, "feed.get", "type", "502").contains("Morning run by the river"));
    }

    /** Carla, a friend (mutual watch), unwatched from her profile's menu, then watched again: a request that waits for her. */
    @Test
    public void aFriendUnwatchedAndWatchedAgainFromHerProfilesMenu() throws Exception {
        Activity desktop = logIn();
        UserFragment2.openProfile(desktop, 100004, "Carla");
        Activity profile = FeedStart.follow(desktop);
        menu(profile);
        pick(profile.getString(R.string.profile_cancel_watch_double));
        settle();
        assertTrue(FeedStart.callAs(api, api.account, api.password, "client.getDetailPrivacy", "user_id", "100004").contains("\"isFriend\":0"));
        assertEquals("关注", ((TextView) profile.findViewById(R.id.watch)).getText().toString());
        // her posts' list learns the new relation too
        assertEquals(RelationStatus.NO_WATCH, ((ProfileFragment) ((TerminalIAcitvity) profile).getCurrentFragment()).subFragment.relationStatus);

        assertTrue(menu(profile).contains(profile.getString(R.string.profile_watch)));
        pick(profile.getString(R.string.profile_watch));
        settle();
        assertTrue(FeedStart.callAs(api, api.account, api.password, "client.getDetailPrivacy", "user_id", "100004").contains("\"ahasRequestB\":1"));
        assertEquals("申请中...", ((TextView) profile.findViewById(R.id.watch)).getText().toString());
    }

    /** Bo, a friend, unwatched from his profile's watch button (互相关注) and its dialog: the button and his posts' list learn it. */
    @Test
    public void aFriendUnwatchedFromHisProfilesWatchButton() throws Exception {
        Activity desktop = logIn();
        UserFragment2.openProfile(desktop, 100003, "Bo");
        Activity profile = FeedStart.follow(desktop);
        profile.findViewById(R.id.watch).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.renren_dialog_positive_btn).performClick();
        settle();
        assertEquals("关注", ((TextView) profile.findViewById(R.id.watch)).getText().toString());
        assertEquals(RelationStatus.NO_WATCH, ((ProfileFragment) ((TerminalIAcitvity) profile).getCurrentFragment()).subFragment.relationStatus);
    }

    @Test
    public void aPagesProfileMenuFollowsAndUnfollowsIt() throws Exception {
        Activity desktop = logIn();
        UserFragment2.openProfile(desktop, 630000001, "City Photo Club"); // friends.json: the account is its fan
        Activity followed = FeedStart.follow(desktop);
        assertTrue(menu(followed, (UserFragment2) ((TerminalIAcitvity) followed).getCurrentFragment())
                .contains(followed.getString(R.string.profile_cacel_follow)));

        UserFragment2.openProfile(desktop, 630000002, "Mountain News");
        Activity profile = FeedStart.follow(desktop);
        UserFragment2 page = (UserFragment2) ((TerminalIAcitvity) profile).getCurrentFragment();
        page.editButton.performClick();
        pick(profile.getString(R.string.profile_follow));
        settle();
        assertTrue(FeedStart.callAs(api, api.account, api.password, "account.checkAccountFans", "account_id", "630000002").contains("\"successed\":1"));
        assertEquals("已关注", page.primaryButton.getText().toString());

        page.editButton.performClick();
        pick(profile.getString(R.string.profile_cacel_follow));
        settle();
        assertTrue(FeedStart.callAs(api, api.account, api.password, "account.checkAccountFans", "account_id", "630000002").contains("\"successed\":0"));
        assertEquals("关注", page.primaryButton.getText().toString());
        page.editButton.performClick();
        assertTrue(FeedStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(profile.getString(R.string.profile_follow)));
    }

    @Test
    public void aPagesBoardTakesAMessageFromItsButtonAndListsItFromItsRow() throws Exception {
        Activity desktop = logIn();
        UserFragment2.openProfile(desktop, 630000002, "Mountain News");
        Activity profile = FeedStart.follow(desktop);
        profile.findViewById(R.id.profile_secondary_action_layout).performClick(); // 留言
        Activity publisher = FeedStart.follow(profile);
        ((EditText) publisher.findViewById(R.id.inputpublisher_edittext)).setText("Nice news today");
        FeedStart.click(publisher.getWindow().getDecorView(), "发布");
        settle();
        assertTrue(FeedStart.callAs(api, api.account, api.password, "gossip.getGossipList", "user_id", "630000002", "page_num", "1",
                "type", "40").contains("Nice news today"));

        profile.findViewById(R.id.messageRowLayout).performClick(); // 主页留言
        Activity board = next(profile);
        until(board, () -> FeedStart.texts(board.getWindow().getDecorView()).contains("Nice news today"));
        assertTrue(FeedStart.texts(board.getWindow().getDecorView()).contains("Nice news today"));
    }

    private static String menu(Activity profile, UserFragment2 page) {
        page.editButton.performClick();
        return FeedStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static String menu(Activity profile) {
        profile.findViewById(R.id.header_menu_btn).performClick();
        return FeedStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void pick(String item) {
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.renren_dialog_items);
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(String.valueOf(items.getItemAtPosition(i)))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + item + " in the menu");
    }
}
