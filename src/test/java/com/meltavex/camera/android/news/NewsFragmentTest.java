package com.meltavex.camera.android.news;

import static org.junit.Assert.assertTrue;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.view.ScrollOverListView;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account's news: a friend's comment on one of its posts arrives in the list. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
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
    public void friendsCommentOnTheAccountsPostArrives() throws Exception {
        FeedStart.desktop(server);
        // Anna, from her own app, comments on the account's post "Best coffee in town, found it" (5008).
        FeedStart.callAs(server, "anna@example.com", "anna-pass", "comment.requestAddComment", "source_id", "5008",
                "content", "Which street?");
        NewsFragment news = Robolectric.buildActivity(NewsFragment.class).setup().get();
        ScrollOverListView list = (ScrollOverListView) news.findViewById(R.id.list);
        news.onRefresh(); // the list pulled down and released calls this
        FeedStart.settle();
        String shown = FeedStart.texts(list);
        assertTrue(shown, shown.contains("Anna"));
        assertTrue(shown, shown.contains("Which street?"));
    }
}
