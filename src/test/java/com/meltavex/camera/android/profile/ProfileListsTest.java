package com.meltavex.camera.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.profile.guard.GuardianFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        Bundle args = new Bundle(); // as the profile's message row opens the board (UserFragment2)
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
}
