package com.meltavex.camera.android.comment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

/** A friend's recorded live room in the feed opens its comment screen, which lists the room's comments and takes one. */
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

    /** Taps the feed entry of that type; answers the screen it opens. */
    private static Activity open(int type) throws Exception {
        Activity desktop = FeedStart.desktop(server);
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
}
