package com.meltavex.camera.android.shareContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.news.NewsFragment;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Shares in the feed and the news open their own screens: a shared link takes a comment, a shared name card shows its card. */
@RunWith(RobolectricTestRunner.class)
public class ShareCommentTest extends AppSession {
    @Test
    public void sharesOpenTheirOwnScreens() throws Exception {
        String shared = FeedStart.callAs(api, "anna@example.com", "anna-pass", "client.publishShare",
                "title", "Rivers of the world", "url", "http://rivers.example/", "text", "Good read");
        String id = shared.replaceAll(".*\"id\":(\\d+).*", "$1");
        Activity desktop = logIn();
        ListView feed = (ListView) desktop.findViewById(R.id.pullDownListView);
        NewsfeedEvent first = FeedStart.events(feed).get(0);
        assertEquals(107, first.getType());
        assertEquals("Rivers of the world", first.getNewsfeedItem().getTitle());
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            if (feed.getAdapter().getItem(i) == first) {
                feed.getAdapter().getView(i, null, feed).performClick(); // the entry opens its comments
            }
        }
        Activity page = FeedStart.follow(desktop);
        ((EditText) page.findViewById(R.id.editText)).setText("Which river is first?");
        page.findViewById(R.id.send_button).performClick();
        settle();
        String shown = FeedStart.texts(page.findViewById(R.id.password_view));
        assertTrue(shown, shown.contains("Which river is first?"));
        String stored = FeedStart.callAs(api, "anna@example.com", "anna-pass", "share.getShareComments", "source_id", id);
        assertTrue(stored, stored.contains("Which river is first?"));

        // Anna's comment on the name card the account shared arrives in the news and opens the card.
        NewsFragment news = Robolectric.buildActivity(NewsFragment.class).setup().get();
        ListView list = (ListView) news.findViewById(R.id.list);
        news.onRefresh();
        settle();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (FeedStart.texts(row).contains("Anna") && !FeedStart.texts(row).contains("Enjoy the book!")) {
                row.performClick();
                break;
            }
        }
        Activity card = FeedStart.follow(news);
        assertEquals("Eve", FeedStart.texts(card.findViewById(R.id.name)).trim());
        assertTrue(FeedStart.texts(card.findViewById(R.id.comment)).contains("Meet Eve"));
    }
}
