package com.meltavex.camera.android.newsfeed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.publisher.InputPublisherActivity;

import localserver.PhotoApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A status posted from the publisher (its title bar's publish button) shows at the top of the feed. */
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
}
