package com.meltavex.camera.android.discover;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The star ranks' screen: the server's banner above its rank tabs, each rank's top three in the server's order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class DiscoverOnlineStarTest extends AppSession {
    @Test
    public void showsTheBannerAndEachRanksTopThreeInTheServersOrder() throws Exception {
        Activity demo = welcome(api.account, api.password);
        Activity stars = open(demo, DiscoverOnlineStarFragment.class, new Bundle());
        assertEquals(View.VISIBLE, view(stars, "banner_container").getVisibility());
        List<List<String>> tops = new ArrayList<>();
        topThrees(stars, stars.getWindow().getDecorView(), tops);
        // the day's rank, then the week's: the first in the middle card, the second and third beside it
        assertEquals(Arrays.asList("Carla", "Anna", "Eve"), tops.get(0));
        assertEquals(Arrays.asList("Anna", "Carla", "Bo"), tops.get(1));
    }

    private static void topThrees(Activity screen, View view, List<List<String>> tops) {
        if (view instanceof ListView) {
            List<String> names = new ArrayList<>();
            for (String card : new String[] {"mid", "left", "right"}) {
                View holder = view.findViewById(id(screen, "discover_online_star_holder_" + card));
                names.add(((TextView) holder.findViewById(id(screen, "discover_online_star_holder_title_tv"))).getText().toString());
            }
            tops.add(names);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                topThrees(screen, ((ViewGroup) view).getChildAt(i), tops);
            }
        }
    }

    private static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }
}
