package com.meltavex.camera.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.at.view.HListView;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;

import localserver.ApiServer;
import localserver.LiveApi;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A live room entered as from the live tab: its anchor, viewer count and comments, and the account joins its viewers;
 * the anchor's card shows her fans and gifts and reports her, and the room is shared to the account's feed; its buttons
 * and the card's show their words.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomFragmentTest {
    static ApiServer server = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        ServiceProvider.setApiUrl(server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Activity enterAnnasRoom() throws Exception {
        return LiveTestSupport.openRoom(LiveTestSupport.login(server), 7001, 100002);
    }

    @Test
    public void roomShowsItsAnchorViewersAndCommentsAndTheAccountJoinsItsViewers() throws Exception {
        Activity room = enterAnnasRoom();
        assertEquals("Anna", ((TextView) room.findViewById(2131625805)).getText().toString());
        // 128 views before, and the account's
        assertEquals("129", ((TextView) room.findViewById(2131625727)).getText().toString());
        assertTrue(LiveTestSupport.comments(room).contains("Bo: Hello Anna!"));
        assertTrue(LiveTestSupport.callAs(server, "bo", "livevideo.getNRoomUserList", "liveRoomId", "7001")
                .contains("\"userId\":" + server.uid));
        // the account guards Anna (as the profile area keeps it): the room has the time left, and no error shows
        assertTrue(((BaseLiveRoomFragment) ((BaseActivity) room).getCurrentFragment()).selfAudienceModel.guardDiffTime > 0);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAnchorsCardShowsHerFansAndGiftsAndReportsHer() throws Exception {
        Activity room = enterAnnasRoom();
        LiveTestSupport.tap(room, "id_7f0e074b");
        // her fans (Bo follows her) and the stars of the gifts she received, as the profile area counts them
        assertEquals("1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fans_count)).getText().toString());
        assertEquals("35", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.gift_count)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.more).performClick();
        LiveTestSupport.settle();
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.renren_dialog_items);
        assertEquals("举报", ((TextView) menu.getChildAt(0).findViewById(R.id.renren_dialog_list_item_text)).getText().toString());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        LiveTestSupport.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.renren_dialog_positive_btn).performClick();
        LiveTestSupport.settle();
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
        JSONObject report = server.area(LiveApi.class).reports().get(0);
        assertEquals(server.uid, report.getLong("reporter"));
        assertEquals("100002", report.getString("user_id3"));
        // filed as a viewer's card report, as the recorder's card files it
        assertEquals("1", report.getString("rank_no"));
        assertEquals("567", report.getString("rank_level"));
    }

    @Test
    public void theRoomsButtonsAndTheCardsShowTheirWords() throws Exception {
        Activity room = enterAnnasRoom();
        for (String button : new String[] {"id_7f0e063e", "id_7f0e0642", "id_7f0e074e"}) { // share, gift, follow: a picture and a word
            View shown = LiveTestSupport.view(room, button);
            assertTrue(button, shown.isShown() && shown.getBackground() != null && shown.getContentDescription().length() > 0);
        }
        LiveTestSupport.tap(room, "id_7f0e074b");
        for (int button : new int[] {R.id.btn_chat, R.id.btn_profile}) { // the card draws them white: their words are not
            TextView shown = (TextView) ShadowDialog.getLatestDialog().findViewById(button);
            assertTrue(shown.getText().length() > 0 && shown.getCurrentTextColor() != Color.WHITE);
        }
    }

    @Test
    public void sharingTheRoomPutsItInTheAccountsFeed() throws Exception {
        Activity room = enterAnnasRoom();
        LiveTestSupport.tap(room, "id_7f0e063e");
        LiveTestSupport.view(room, "renren_share_text_view").performClick();
        Activity publisher = LiveTestSupport.follow(room);
        ((EditText) LiveTestSupport.view(publisher, "inputpublisher_edittext")).setText("Anna sings tonight");
        LiveTestSupport.later();
        com.meltavex.camera.android.AppSession.withText(publisher.getWindow().getDecorView(), "发布").performClick();
        LiveTestSupport.settle();
        String feed = LiveTestSupport.callAs(server, "demo", "feed.get", "type", "117");
        assertTrue(feed, feed.contains("Anna sings tonight") && feed.contains("\"source_id\":7001"));
    }

    @Test
    public void aRoomLeftForAMomentPollsItsStateOnceAnInterval() throws Exception {
        Activity room = enterAnnasRoom();
        int before = statePolls();
        // the viewer switches away and comes straight back: the heartbeat stops and starts again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(room);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(room);
        LiveTestSupport.pass(5);
        // one poll on coming back and one 3 s later, not a second chain beside them
        assertEquals(2, statePolls() - before);
    }

    private static int statePolls() {
        int polls = 0;
        for (String method : server.methods()) {
            if (method.equals("livevideo.liveRoomGetRoomCondition")) {
                polls++;
            }
        }
        return polls;
    }

    @Test
    public void theGuardTabShowsTheAnchorsGuardiansAndTheMonthTabTheRankingAgain() throws Exception {
        BaseLiveRoomFragment fragment = (BaseLiveRoomFragment) ((BaseActivity) enterAnnasRoom()).getCurrentFragment();
        LiveTestSupport.later();
        fragment.guardRankTab.performClick();
        LiveTestSupport.settle();
        // the account guards Anna: the shown list's header holds her guardians
        assertEquals(View.VISIBLE, fragment.extraListView.getVisibility());
        HListView knights = null;
        for (int i = 0; knights == null && i < fragment.extraListView.getHeaderViewsCount(); i++) {
            knights = (HListView) fragment.extraListView.getAdapter().getView(i, null, fragment.extraListView).findViewById(2131625073);
        }
        assertTrue(knights.getAdapter().getCount() > 0);
        assertEquals(View.GONE, fragment.mListView.getVisibility());
        LiveTestSupport.later();
        fragment.monthRankTab.performClick();
        LiveTestSupport.settle();
        assertEquals(View.GONE, fragment.extraListView.getVisibility());
        assertEquals(View.VISIBLE, fragment.mListView.getVisibility());
    }
}
