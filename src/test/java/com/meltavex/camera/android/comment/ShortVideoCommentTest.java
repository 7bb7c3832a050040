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

/** A friend's short video in the feed opens its comment screen, which lists its comments and takes one. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoCommentTest {
    static ApiServer server = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        ServiceProvider.setApiUrl(server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void shortVideoTakesAComment() throws Exception {
        Activity desktop = FeedStart.desktop(server);
        ListView feed = (ListView) desktop.findViewById(R.id.pullDownListView);
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            Object item = feed.getAdapter().getItem(i);
            if (item instanceof NewsfeedEvent && ((NewsfeedEvent) item).getType() == 1011) {
                feed.getAdapter().getView(i, null, feed).performClick(); // the entry opens its comments
            }
        }
        Activity page = FeedStart.follow(desktop);
        ListView comments = (ListView) page.findViewById(R.id.password_view);
        String shown = FeedStart.texts(comments);
        assertTrue(shown, shown.contains("So calm"));
        ((EditText) page.findViewById(R.id.editText)).setText("Which pier is it?");
        page.findViewById(R.id.send_button).performClick();
        FeedStart.settle();
        shown = FeedStart.texts(comments);
        assertTrue(shown, shown.contains("Which pier is it?"));
        String stored = FeedStart.callAs(server, "carla@example.com", "carla-pass", "comment.getComments", "source_id", "5035");
        assertTrue(stored, stored.contains("Which pier is it?"));
    }
}
