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

    /** A page loaded on scrolling down that reaches below the photos already listed keeps every one of its older photos. */
    @Test
    public void aMorePageKeepsAllItsPhotosOlderThanTheList() {
        HotSpotUtil.getInstance().setHotSpotListener(new HotSpotUtil$onHotSpotListener() {
            public ArrayList<LookAroundFeedItem> getCachedList(int type) {
                return photos(100, 90);
            }

            public long getLastFeedTime(boolean isAdd) {
                return 0;
            }
        });
        List<LookAroundFeedItem> added = HotSpotUtil.getInstance().removeInvalid(photos(95, 80, 70), 5, true);
        HotSpotUtil.getInstance().releaseListener();
        assertEquals(2, added.size()); // 80 and 70
        assertEquals(70, added.get(1).createTime);
    }

    private static ArrayList<LookAroundFeedItem> photos(long... times) {
        ArrayList<LookAroundFeedItem> photos = new ArrayList<LookAroundFeedItem>();
        for (long time : times) {
            LookAroundFeedItem photo = new LookAroundFeedItem();
            photo.createTime = time;
            photos.add(photo);
        }
        return photos;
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
