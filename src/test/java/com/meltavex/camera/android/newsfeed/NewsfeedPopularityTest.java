package com.meltavex.camera.android.newsfeed;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feed's popularity tab lists the blogs written on the server, newest first, by their writers. */
@RunWith(RobolectricTestRunner.class)
public class NewsfeedPopularityTest extends AppSession {
    /** The list under a view whose adapter (unwrapped from its headers) is of that type. */
    private static ListView listOf(View view, Class<?> adapter) {
        if (view instanceof ListView) {
            ListAdapter a = ((ListView) view).getAdapter();
            if (a instanceof HeaderViewListAdapter) {
                a = ((HeaderViewListAdapter) a).getWrappedAdapter();
            }
            return adapter.isInstance(a) ? (ListView) view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listOf(((ViewGroup) view).getChildAt(i), adapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thePopularityTabListsTheBlogWriters() throws Exception {
        Activity desktop = logIn();
        ListView popular = listOf(desktop.getWindow().getDecorView(), NewsfeedPopularityListAdapter.class);
        String shown = FeedStart.texts(popular);
        assertTrue(shown, shown.matches("(?s).*Bo\n.*Demo\n.*")); // A weekend in the hills (Bo), then Notes on baking bread
    }
}
