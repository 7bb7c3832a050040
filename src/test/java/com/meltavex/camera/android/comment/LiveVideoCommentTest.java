package com.meltavex.camera.android.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.profile.ProfileLiveFragment;
import com.meltavex.camera.android.service.ServiceProvider;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * A friend's recorded live room in the feed opens its comment screen, which lists the room's comments and takes one,
 * and its count opens the room owner's contributions; a share of that room opens the shared live video screen, which
 * takes a comment on the share; its owner deletes the room from the profile's live page, and its post goes.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoCommentTest {
    static ApiServer server = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        ServiceProvider.setApiUrl(server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The clock, two seconds on from the last tap of any test: a screen opened within a second of another is not. */
    private static long lastTap;

    /** Taps the feed entry of that type; answers the screen it opens. */
    private static Activity open(int type, int part) throws Exception {
        Activity desktop = FeedStart.desktop(server);
        lastTap = Math.max(lastTap, SystemClock.elapsedRealtime()) + 2000;
        ShadowSystemClock.advanceBy(Duration.ofMillis(lastTap - SystemClock.elapsedRealtime()));
        ListView feed = (ListView) desktop.findViewById(R.id.pullDownListView);
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            Object item = feed.getAdapter().getItem(i);
            if (item instanceof NewsfeedEvent && ((NewsfeedEvent) item).getType() == type) {
                View entry = feed.getAdapter().getView(i, null, feed);
                (part == 0 ? entry : entry.findViewById(part)).performClick(); // the entry opens its comments
            }
        }
        return FeedStart.follow(desktop);
    }

    @Test
    public void liveVideoTakesAComment() throws Exception {
        Activity page = open(1113, 0);
        ListView comments = (ListView) page.findViewById(R.id.password_view);
        String shown = FeedStart.texts(comments);
        assertTrue(shown, shown.contains("Play it again!"));
        ((EditText) page.findViewById(R.id.editText)).setText("Which song was second?");
        page.findViewById(R.id.send_button).performClick();
        FeedStart.settle();
        shown = FeedStart.texts(comments);
        assertTrue(shown, shown.contains("Which song was second?"));
        String stored = FeedStart.callAs(server, "anna@example.com", "anna-pass", "comment.getCommentList", "type", "39",
                "source_id", "7004");
        assertTrue(stored, stored.contains("Which song was second?"));
    }

    @Test
    public void sharedLiveVideoTakesAComment() throws Exception {
        Activity page = open(117, 0);
        ((EditText) page.findViewById(R.id.editText)).setText("Was it the same song?");
        page.findViewById(R.id.send_button).performClick();
        FeedStart.settle();
        String shown = FeedStart.texts(page.findViewById(R.id.password_view));
        assertTrue(shown, shown.contains("Was it the same song?"));
        String stored = FeedStart.callAs(server, "bo@example.com", "bo-pass", "share.getShareComments", "source_id", "5037");
        assertTrue(stored, stored.contains("Was it the same song?"));
    }

    @Test
    public void liveVideoCountOpensTheContributions() throws Exception {
        Activity page = open(1113, R.id.topic_comment_layout);
        String shown = FeedStart.texts(page.findViewById(R.id.list));
        assertTrue(shown, shown.indexOf("Bo") >= 0 && shown.indexOf("Bo") < shown.indexOf("Carla")); // by the stars sent to Anna
        assertTrue(FeedStart.texts(page.findViewById(R.id.tab_bar)).contains(page.getString(R.string.feed_collection)));
    }

    @Test
    public void ownerDeletesTheRecordedRoom() throws Exception {
        ApiServer own = new ApiServer(); // a server of its own: the other tests keep the room
        ServiceProvider.setApiUrl(own.start());
        try {
            Activity desktop = FeedStart.desktop("anna@example.com", "anna-pass");
            ProfileLiveFragment.startLiveFragment(desktop, 0, null); // the own profile's live entry
            Activity page = FeedStart.follow(desktop);
            assertEquals(View.GONE, page.findViewById(R.id.profile_live_list_item_left) // her live room first: kept
                    .findViewById(R.id.live_rl_delete_layout).getVisibility());
            page.findViewById(R.id.profile_live_list_item_right).findViewById(R.id.live_rl_delete_layout).performClick();
            FeedStart.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            FeedStart.settle();
            String shown = FeedStart.texts(page.findViewById(R.id.listview));
            assertTrue(shown, shown.contains("Evening songs") && !shown.contains("Ukulele practice"));
            String feed = FeedStart.callAs(own, "bo@example.com", "bo-pass", "feed.get", "type", "117,1113,502");
            assertFalse(feed, feed.contains("\"type\":1113") || feed.contains("\"type\":117")); // the room's post and its share
        } finally {
            own.stop();
            ServiceProvider.setApiUrl(server.url() + "/api");
        }
    }
}
