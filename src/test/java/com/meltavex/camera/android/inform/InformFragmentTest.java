package com.meltavex.camera.android.inform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Reporting a friend's post from its menu: the server keeps the report, so the same report again is refused. */
@RunWith(RobolectricTestRunner.class)
public class InformFragmentTest extends AppSession {
    /** Reports the first post of the feed with the first reason; answers the result's headline. */
    private static String report(Activity desktop, ListView feed) throws Exception {
        FeedStart.pickFromMore(feed, NewsfeedEvent.ACTION_SHARE); // "report"
        Activity inform = FeedStart.follow(desktop);
        ExpandableListView reasons = (ExpandableListView) inform.findViewById(R.id.common_expandablelist);
        reasons.performItemClick(null, 0, 0);
        inform.findViewById(R.id.common_button).performClick();
        settle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.top_text)).getText().toString();
    }

    @Test
    public void reportIsStoredAndNotTakenTwice() throws Exception {
        Activity desktop = logIn();
        ListView feed = (ListView) desktop.findViewById(R.id.pullDownListView);
        String first = report(desktop, feed);
        assertTrue(api.methods().contains("user.report"));
        assertEquals(desktop.getString(R.string.report_repeat), report(desktop, feed));
        assertTrue(!first.equals(desktop.getString(R.string.report_repeat)));
    }
}
