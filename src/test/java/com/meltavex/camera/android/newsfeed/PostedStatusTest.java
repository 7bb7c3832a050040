package com.meltavex.camera.android.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.publisher.InputPublisherActivity;

import localserver.PhotoApi;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * A status posted from the publisher (its title bar's publish button) shows at the top of the feed; a friend's status
 * shared with words is forwarded as a status of the user and tops the feed once pulled; a status's place shows in its
 * card's head.
 */
@RunWith(RobolectricTestRunner.class)
public class PostedStatusTest extends AppSession {
    @Test
    public void aPostedStatusTopsTheFeed() throws Exception {
        NewDesktopActivity desktop = (NewDesktopActivity) logIn();
        desktop.onFirstTabClick();
        Activity publisher = Robolectric.buildActivity(InputPublisherActivity.class,
                Shadows.shadowOf(desktop).getNextStartedActivity()).setup().get();
        ((EditText) publisher.findViewById(R.id.inputpublisher_edittext)).setText("Off to the mountains");
        FeedStart.click(publisher.getWindow().getDecorView(), "发布");
        for (int i = 0; i < 10 && api.area(PhotoApi.class).statuses(api.uid).isEmpty(); i++) {
            settle(); // the upload queue sends it
        }
        Activity again = Robolectric.buildActivity(NewDesktopActivity.class, desktop.getIntent()).setup().get();
        settle(); // the feed, opened again, loads
        ListView feed = (ListView) again.findViewById(R.id.pullDownListView);
        assertEquals("Off to the mountains", FeedStart.events(feed).get(0).getNewsfeedItem().getTitle());
    }

    @Test
    public void aStatusWithAPlaceShowsThePlaceInItsHead() throws Exception {
        FeedStart.callAs(api, "anna@example.com", "anna-pass", "status.createSetStatusRequest", "comment", "Up the hill",
                "extra", "{\"place_id\":\"3003\",\"place_name\":\"Jingshan Park\"}"); // as Anna's publisher sends a check-in status
        Activity desktop = logIn();
        ListView feed = (ListView) desktop.findViewById(R.id.pullDownListView);
        assertEquals("Up the hill", FeedStart.events(feed).get(0).getNewsfeedItem().getTitle());
        View head = feed.findViewById(R.id.newsfeed_photo_content_head); // the card's head draws the place beside its icon
        Canvas drawn = new Canvas(Bitmap.createBitmap(head.getWidth(), head.getHeight(), Bitmap.Config.ARGB_8888));
        head.draw(drawn);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < Shadows.shadowOf(drawn).getTextHistoryCount(); i++) {
            texts.add(Shadows.shadowOf(drawn).getDrawnTextEvent(i).text);
        }
        assertTrue(texts.toString(), texts.contains("Jingshan Park"));
    }

    @Test
    public void aFriendsStatusSharedWithWordsIsAStatusOfMine() throws Exception {
        Activity desktop = logIn();
        ListView feed = (ListView) desktop.findViewById(R.id.pullDownListView);
        int row = 0;
        while (!(feed.getAdapter().getItem(row) instanceof NewsfeedEvent)
                || !"Morning run by the river".equals(((NewsfeedEvent) feed.getAdapter().getItem(row)).getNewsfeedItem().getTitle())) {
            row++;
        }
        feed.getAdapter().getView(row, null, feed).findViewById(R.id.share_btn).performClick(); // Anna's status
        ActivityController<? extends Activity> shown = follow(desktop);
        Activity publisher = shown.get();
        ((EditText) publisher.findViewById(R.id.inputpublisher_edittext)).setText("So true");
        FeedStart.click(publisher.getWindow().getDecorView(), "发布");
        for (int i = 0; i < 10 && api.area(PhotoApi.class).statuses(api.uid).isEmpty(); i++) {
            settle(); // the upload queue sends the forward
        }
        JSONObject mine = api.area(PhotoApi.class).statuses(api.uid).get(0);
        assertTrue(mine.toString(), mine.getString("content").startsWith("So true"));
        assertEquals("Morning run by the river", mine.getString("share_text"));
        String friends = FeedStart.callAs(api, "anna@example.com", "anna-pass", "feed.get", "type", "502", "page", "1");
        assertTrue(friends, friends.contains("So true")); // a status of the user's in friends' feeds and the profile
        shown.destroy(); // its handler goes with it, as the publisher leaves
        pull(feed); // the refreshed page replaces the list: the forward, newest, tops it
        settle();
        assertTrue(FeedStart.events(feed).get(0).getNewsfeedItem().getTitle().startsWith("So true"));
        row = 0;
        while (!(feed.getAdapter().getItem(row) instanceof NewsfeedEvent)) {
            row++;
        }
        String card = FeedStart.texts(feed.getAdapter().getView(row, null, feed)); // the forwarded status, its owner as the source
        assertTrue(card, card.contains("So true") && card.contains("Morning run by the river") && card.contains("Anna"));
    }
}
