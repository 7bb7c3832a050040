package com.meltavex.camera.android.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.miniPublisher.miniPublisherTopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A comment written from the feed's own publisher on a friend's blog, a shared live video or a multi-photo post shows under
 * that entry; the publisher's overlay, laid over the desktop to catch taps outside the bar, leaves the feed in sight.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsfeedEventCommentTest extends AppSession {
    @Test
    public void commentFromTheFeedShowsUnderItsEntry() throws Exception {
        Activity desktop = logIn();
        ListView feed = (ListView) desktop.findViewById(R.id.pullDownListView);
        View blog = null;
        for (int i = 0; i < feed.getAdapter().getCount() && blog == null; i++) {
            Object item = feed.getAdapter().getItem(i);
            if (item instanceof NewsfeedEvent && ((NewsfeedEvent) item).getType() == 601) {
                blog = feed.getAdapter().getView(i, null, feed); // its row, as the list shows it
            }
        }
        blog.findViewById(R.id.comment_btn).performClick();
        ((EditText) desktop.findViewById(R.id.editText)).setText("Nice lake");
        desktop.findViewById(R.id.send_button).performClick();
        settle();
        assertTrue(api.methods().contains("blog.replyBlog"));
        String shown = FeedStart.texts(feed);
        assertTrue(shown, shown.contains("Nice lake"));
    }

    @Test
    public void commentOnASharedLiveVideoIsListed() throws Exception {
        Activity desktop = logIn();
        ListView feed = (ListView) desktop.findViewById(R.id.pullDownListView);
        View share = null;
        for (int i = 0; i < feed.getAdapter().getCount() && share == null; i++) {
            Object item = feed.getAdapter().getItem(i);
            if (item instanceof NewsfeedEvent && ((NewsfeedEvent) item).getType() == 117) {
                share = feed.getAdapter().getView(i, null, feed); // Bo's share of Anna's recorded room
            }
        }
        share.findViewById(R.id.comment_btn).performClick();
        ((EditText) desktop.findViewById(R.id.editText)).setText("Lovely playing");
        desktop.findViewById(R.id.send_button).performClick();
        settle();
        assertTrue(api.methods().contains("feed.addComment"));
        String stored = FeedStart.callAs(api, "bo@example.com", "bo-pass", "share.getShareComments", "source_id", "5037");
        assertTrue(stored, stored.contains("Lovely playing"));
        String shown = FeedStart.texts(feed);
        assertTrue(shown, shown.contains("Lovely playing"));
    }

    @Test
    public void commentOnAMultiPhotoPostIsListed() throws Exception {
        Activity desktop = logIn();
        ListView feed = (ListView) desktop.findViewById(R.id.pullDownListView);
        View photos = null;
        for (int i = 0; i < feed.getAdapter().getCount() && photos == null; i++) {
            Object item = feed.getAdapter().getItem(i);
            if (item instanceof NewsfeedEvent && ((NewsfeedEvent) item).getType() == 709) {
                photos = feed.getAdapter().getView(i, null, feed); // Anna's photos of her spring walk
            }
        }
        photos.findViewById(R.id.comment_btn).performClick();
        ((EditText) desktop.findViewById(R.id.editText)).setText("Lovely photos");
        desktop.findViewById(R.id.send_button).performClick();
        settle();
        String stored = FeedStart.callAs(api, "anna@example.com", "anna-pass", "feed.get", "type", "709", "page", "1");
        assertTrue(stored, stored.contains("Lovely photos") && stored.contains("Cherry trees"));
        String shown = FeedStart.texts(feed);
        assertTrue(shown, shown.contains("Lovely photos"));
    }

    @Test
    public void theOverlayOfTheCommentBarLeavesTheFeedInSight() throws Exception {
        Activity desktop = logIn();
        ListView feed = (ListView) desktop.findViewById(R.id.pullDownListView);
        feed.findViewById(R.id.comment_btn).performClick(); // Anna's "Morning run by the river"
        ((EditText) desktop.findViewById(R.id.editText)).setText("Nice run");
        desktop.findViewById(R.id.send_button).performClick();
        settle();
        ViewGroup content = (ViewGroup) desktop.findViewById(android.R.id.content);
        View overlay = content.getChildAt(content.getChildCount() - 1);
        assertTrue(overlay instanceof miniPublisherTopView); // over the whole screen
        assertNull(overlay.getBackground()); // draws nothing over the feed
        assertEquals(0, ((ViewGroup) overlay).getChildCount());
        assertTrue(FeedStart.texts(feed).contains("Nice run"));
    }
}
