package com.meltavex.camera.android.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The feed's empty view stands only under an empty feed: none over the posts, its button worded once they are gone. */
@RunWith(RobolectricTestRunner.class)
public class NewsfeedEmptyViewTest extends AppSession {

    @Test
    public void showsOnlyWhenTheFeedHasNoPost() throws Exception {
        Activity desktop = logIn();
        ListView list = (ListView) desktop.findViewById(R.id.pullDownListView);
        List<NewsfeedEvent> events = FeedStart.events(list);
        assertFalse(events.isEmpty());
        assertNull(shown(desktop.getWindow().getDecorView(), R.id.emptyview_button));

        // each post deleted elsewhere (its detail, a profile) leaves the feed as the app tells it
        for (NewsfeedEvent event : events) {
            desktop.sendBroadcast(new Intent("com.meltavex.camera.android.DELETE_FEED_ACTION").putExtra("DELETE_FEED_ID", event.getId()));
        }
        settle(desktop);
        Button button = (Button) shown(desktop.getWindow().getDecorView(), R.id.emptyview_button);
        assertEquals("不，我要改变", button.getText().toString());
    }

    /** The shown view of that id under the view, or null. */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
