package com.meltavex.camera.android.comment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.service.ServiceProvider;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * A friend's recorded live room in the feed opens its comment screen, which lists the room's comments and takes one;
 * a share of that room opens the shared live video screen, which takes a comment on the share.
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
    private static Activity open(int type) throws Exception {
        Activity desktop = FeedStart.desktop(server);
        lastTap = Math.max(lastTap, SystemClock.elapsedRealtime()) + 2000;
        ShadowSystemClock.advanceBy(Duration.ofMillis(lastTap - SystemClock.elapsedRealtime()));
        ListView feed = (ListView) desktop.findViewById(R.id.pullDownListView);
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            Object item = feed.getAdapter().getItem(i);
            if (item instanceof NewsfeedEvent && ((NewsfeedEvent) item).getType() == type) {
                feed.getAdapter().getView(i, null, feed).performClick(); // the entry opens its comments
            }
        }
        return FeedStart.follow(desktop);
    }

    @Test
    public void liveVideoTakesAComment() throws Exception {
        Activity page = open(1113);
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
        Activity page = open(117);
        ((EditText) page.findViewById(R.id.editText)).setText("Was it the same song?");
        page.findViewById(R.id.send_button).performClick();
        FeedStart.settle();
        String shown = FeedStart.texts(page.findViewById(R.id.password_view));
        assertTrue(shown, shown.contains("Was it the same song?"));
        String stored = FeedStart.callAs(server, "bo@example.com", "bo-pass", "share.getShareComments", "source_id", "5037");
        assertTrue(stored, stored.contains("Was it the same song?"));
    }
}
