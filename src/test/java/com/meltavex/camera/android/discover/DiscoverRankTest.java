package com.meltavex.camera.android.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** The discover tab's rank lists show the server's users in the server's order (the first in the middle card). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class DiscoverRankTest extends AppSession {
    @Test
    public void eachRankListShowsTheServersUsersInItsOrder() throws Exception {
        Activity demo = welcome(api.account, api.password);
        Activity tab = open(demo, DiscoverRankFragment.class, new Bundle());
        List<ListView> shown = new ArrayList<>();
        lists(tab.getWindow().getDecorView(), shown);
        for (ListView list : shown) {
            list.setSelection(0);
        }
        settle(tab);
        List<List<String>> lists = new ArrayList<>();
        collect(tab, tab.getWindow().getDecorView(), lists);
        assertTrue(lists.toString(), lists.contains(Arrays.asList("Carla", "Anna", "Eve", "Bo", "Dan")));
        assertTrue(lists.toString(), lists.contains(Arrays.asList("Eve", "Dan", "Bo")));
        assertTrue(lists.toString(), lists.contains(Arrays.asList("Bo", "Anna", "Dan")));
        assertTrue(lists.toString(), lists.contains(Arrays.asList("Rose", "Star")));
    }

    /** The gift stars' rank comes whole: its footer tapped once the rank shows, it shows each gift once, as before. */
    @Test
    public void theGiftRankAskedForMoreShowsEachGiftOnce() throws Exception {
        Activity demo = welcome(api.account, api.password);
        Activity tab = open(demo, DiscoverRankFragment.class, new Bundle());
        ListView gifts = list(tab.getWindow().getDecorView(), DiscoverGiftStarRankAdapter.class);
        String shown = rows(gifts);
        assertTrue(shown, shown.contains("Rose|"));
        tap(tab, clickable(gifts.findViewById(id(tab, "footer_title"))));
        assertEquals(shown, rows(gifts));
    }

    private static void lists(View view, List<ListView> found) {
        if (view instanceof ListView) {
            found.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Each list's names as a user reads them: the top cards from the middle one, then the rows. */
    private static void collect(Activity screen, View view, List<List<String>> lists) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            List<String> names = new ArrayList<>();
            for (String card : new String[] {"mid", "left", "right"}) {
                View holder = list.findViewById(id(screen, "discover_online_star_holder_" + card));
                if (holder != null && holder.getVisibility() == View.VISIBLE) {
                    names.add(text(holder, id(screen, "discover_online_star_holder_title_tv")));
                }
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                for (String name : new String[] {"discover_online_star_user_name", "name"}) {
                    View shown = row.findViewById(id(screen, name));
                    if (shown instanceof TextView && row.findViewById(id(screen, "discover_online_star_holder_mid")) == null) {
                        names.add(((TextView) shown).getText().toString());
                    }
                }
            }
            lists.add(names);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(screen, ((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    private static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    private static String text(View holder, int id) {
        return ((TextView) holder.findViewById(id)).getText().toString();
    }
}
