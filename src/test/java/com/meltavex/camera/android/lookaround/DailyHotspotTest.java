package com.meltavex.camera.android.lookaround;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The daily hot spots, as their push opens them: the server's banners over the photos the user may see, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class DailyHotspotTest extends AppSession {
    @Test
    public void showsTheBannersAndTheSeenPhotosNewestFirst() throws Exception {
        Activity demo = welcome(api.account, api.password);
        Bundle page = new Bundle();
        page.putInt("fist_page_shown", 5);
        Activity hot = open(demo, DailyHotspotFragment.class, page);
        assertNotNull(waitForText(hot, "The lanes this week"));
        assertEquals(Arrays.asList("Dinner", "The pond"), captions(hot, hot.getWindow().getDecorView(), new ArrayList<String>()).subList(0, 2));
    }

    private static List<String> captions(Activity screen, View view, List<String> found) {
        if (view.getId() == screen.getResources().getIdentifier("look_around_feed_cell_subtitle", "id", screen.getPackageName())
                && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                captions(screen, ((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
