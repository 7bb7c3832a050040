package com.meltavex.camera.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.FeedStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A comment sent with a status's comment button in the feed shows on the status's own comment screen. */
@RunWith(RobolectricTestRunner.class)
public class StatusCommentTest extends AppSession {
    @Test
    public void commentFromTheFeedShowsOnTheStatusScreen() throws Exception {
        Activity desktop = logIn();
        ListView feed = (ListView) desktop.findViewById(R.id.pullDownListView);
        assertEquals("Morning run by the river", FeedStart.events(feed).get(0).getNewsfeedItem().getTitle());
        View button = feed.findViewById(R.id.comment_btn);
        button.performClick();
        View publisher = desktop.findViewById(R.id.miniPublisherId);
        ((EditText) publisher.findViewById(R.id.editText)).setText("Nice run");
        publisher.findViewById(R.id.send_button).performClick();
        settle();
        assertTrue(api.methods().contains("status.sendStatusComment"));

        View entry = button;
        while (entry.getParent() != feed) {
            entry = (View) entry.getParent();
        }
        entry.performClick(); // the entry opens the status's comments
        Activity page = FeedStart.follow(desktop);
        String shown = FeedStart.texts(page.findViewById(R.id.password_view));
        assertTrue(shown, shown.contains("Nice run"));
        assertTrue(shown, shown.contains("Which river?"));
    }
}
