package com.meltavex.camera.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedHeadView;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.profile.guard.GuardianFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The guard, private gift and honour lists show what the server holds for the user (profile.json). */
@RunWith(RobolectricTestRunner.class)
public class ProfileListsTest extends AppSession {
    @Test
    public void theGuardiansAreTheUsersThatGuardTheAccount() throws Exception {
        Activity home = ProfileScreens.logIn();
        Bundle args = new Bundle();
        args.putLong("user_id", api.uid);
        GuardianFragment.start(home, args);
        Activity guardians = next(home);
        until(guardians, () -> ProfileScreens.texts(guardians).contains("Anna"));
        String shown = ProfileScreens.texts(guardians);
        // Anna guards with 120 stars this week, Bo with 40; the two other places are free
        assertTrue(shown, shown.contains("Anna\n") && shown.contains("120\n") && shown.contains("Bo\n") && shown.contains("40\n"));
    }

    @Test
    public void receivedGiftsAreCountedByKind() throws Exception {
        Activity gifts = open(ProfileScreens.logIn(), ProfileReceivePrivateGiftFragment.class, null);
        until(gifts, () -> ProfileScreens.texts(gifts).contains("玫瑰"));
        // two roses, from Anna and Bo; the cake went from the account to Anna
        assertEquals("玫瑰", ((TextView) gifts.findViewById(R.id.profile_receive_private_gift_name)).getText().toString());
        assertEquals("×2", ((TextView) gifts.findViewById(R.id.profile_receive_private_gift_item_count)).getText().toString());
        assertTrue(!ProfileScreens.texts(gifts).contains("蛋糕"));
    }

    @Test
    public void anHonourOnTheWallShowsItsAward() throws Exception {
        Activity home = ProfileScreens.logIn();
        Bundle args = new Bundle();
        args.putLong("user_id", api.uid);
        HonorWallFragment.launch(home, args);
        Activity wall = next(home);
        ListView rows = (ListView) wall.findViewById(R.id.new_honor_wall_list_refresh);
        until(wall, () -> rows.getCount() > rows.getHeaderViewsCount());
        rows.setSelection(0);
        settle(wall);
        wall.findViewById(R.id.honor_img_layout_1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("第三人气之星", ((TextView) dialog.findViewById(R.id.award_text)).getText().toString());
    }

    /** Eve shares no friend with the account: her common-friends list, as her info page's row opens it, says it is empty. */
    @Test
    public void aCommonFriendsListWithNoneSaysItIsEmpty() throws Exception {
        Bundle args = new Bundle();
        args.putLong("uid", 100006L);
        Activity list = open(ProfileScreens.logIn(), CommonPubsFragment.class, args);
        String empty = list.getString(R.string.common_pubs_empty_notice);
        until(list, () -> ProfileScreens.texts(list).contains(empty));
        assertTrue(ProfileScreens.texts(list), ProfileScreens.texts(list).contains(empty));
    }

    @Test
    public void aVisitorDeletedFromTheAccountsListStaysGone() throws Exception {
        Activity home = ProfileScreens.logIn();
        ProfileModel me = new ProfileModel();
        me.uid = api.uid;
        ProfileVisitorFragment.launch(home, me, "prof");
        Activity visitors = next(home);
        assertEquals("Dan", ((TextView) visitors.findViewById(R.id.user_name_0)).getText().toString()); // profile.json
        withText(visitors, "编辑").performClick();
        settle(visitors); // the rows come again with their delete buttons
        visitors.findViewById(R.id.album_photo_delete_indcator_0).performClick();
        withText(visitors, "完成").performClick();
        until(visitors, () -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());

        ProfileVisitorFragment.launch(home, me, "prof");
        Activity again = next(home);
        assertFalse(ProfileScreens.texts(again).contains("Dan"));
    }

    @Test
    public void aMessageLeftOnAnnasBoardIsListedAndAnEmptyOneRefused() throws Exception {
        Activity home = ProfileScreens.logIn();
        Bundle args = new Bundle(); // the arguments a page's message row (UserFragment2) opens its board with; no screen offers a user's board
        args.putString("type", "profile_gossip");
        args.putLong("uid", 100002);
        args.putString("name", "Anna");
        TerminalIAcitvity.launchWithMap(home, ProfileSubFragment.class, args, null);
        Activity board = next(home);
        until(board, () -> ProfileScreens.texts(board).contains("Great songs last night!")); // Bo's, profile.json
        assertTrue(ProfileScreens.texts(board), ProfileScreens.texts(board).contains("Great songs last night!"));
        withText(board, "Great songs last night!").getRootView().findViewById(R.id.comment_btn).performClick();
        ((EditText) board.findViewById(R.id.editText)).setText("Thanks for coming");
        board.findViewById(R.id.send_button).performClick();
        settle(board);
        String listed = FeedStart.callAs(api, api.account, api.password, "gossip.getGossipList", "user_id", "100002", "page_num", "1", "type", "40");
        assertTrue(listed, listed.contains("Thanks for coming"));
        String empty = FeedStart.callAs(api, api.account, api.password, "gossip.postGossip", "sort_weight", "100002", "fetch_time", "0", "text", " ");
        assertTrue(empty, empty.contains("error_code"));
    }

    @Test
    public void aBlogAndAShareDeletedFromTheAccountsProfileAreGone() throws Exception {
        Activity home = ProfileScreens.logIn();
        ProfileFragment.openProfileById(home, api.uid);
        Activity profile = next(home);
        tab(profile, R.id.tab_blog); // the filter's blog tab: the profile's own blog list
        deleteFromItsMenu(profile, "Notes on baking bread"); // feed.json: the account's blog
        assertFalse(ProfileScreens.texts(profile).contains("Notes on baking bread"));
        assertFalse(FeedStart.callAs(api, api.account, api.password, "feed.get", "type", "601").contains("Notes on baking bread"));

        tab(profile, R.id.tab_share);
        deleteFromItsMenu(profile, "Meet Eve"); // feed.json: the account's share of Eve's name card
        assertFalse(ProfileScreens.texts(profile).contains("Meet Eve"));
        assertFalse(FeedStart.callAs(api, api.account, api.password, "client.getShareList", "user_id", String.valueOf(api.uid),
                "type", "0").contains("Meet Eve"));
    }

    /** Opens the profile's filter (筛选) and taps its tab. */
    private static void tab(Activity profile, int id) throws Exception {
        withText(profile, "筛选").performClick();
        settle(profile);
        tapShown(profile.getWindow().getDecorView(), id); // the header's and the list's bars share the tabs' ids
        settle(profile);
    }

    private static boolean tapShown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapShown(((ViewGroup) view).getChildAt(i), id)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the "more" flag of the shown entry that reads the text, its delete, and the confirmation. */
    private static void deleteFromItsMenu(Activity profile, String text) throws Exception {
        until(profile, () -> withText(profile, text) != null);
        View row = withText(profile, text);
        assertTrue(ProfileScreens.texts(profile), row != null);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        NewsfeedHeadView head = find(row, NewsfeedHeadView.class);
        Rect flag = ReflectionHelpers.getField(head, "extraTagRect");
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            head.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, flag.centerX(), flag.centerY(), 0));
        }
        ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.renren_dialog_items);
        for (int i = 0; i < items.getCount(); i++) {
            if (NewsfeedEvent.ACTION_DELETE.equals(String.valueOf(items.getItemAtPosition(i)))) {
                items.performItemClick(null, i, i);
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.renren_dialog_positive_btn).performClick();
        settle(profile);
    }
}
