package com.meltavex.camera.android.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

/**
 * The discover content: the others' photos that the user may see, newest first, under the server's banners; a
 * category shows only its photos; its hot tags' link opens the tag gathers with the server's hot topics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class DiscoverContentTest extends AppSession {
    @Test
    public void showsTheOthersVisiblePhotosNewestFirstAndFiltersByCategory() throws Exception {
        // Eve is nobody's friend: Bo's friends-only dinner stays hidden from her
        Activity eve = welcome("eve@example.com", "eve-pass");
        Activity discover = open(eve, DiscoverContentFragment.class, new Bundle());
        assertNotNull(waitForText(discover, "Night market week"));
        assertEquals(Arrays.asList("The pond", "Cherry trees", "The beach at noon"), titles(discover, discover.getWindow().getDecorView(), new ArrayList<String>()));

        tap(discover, (View) withText(discover.getWindow().getDecorView(), "Friends").getParent());
        assertEquals(new ArrayList<String>(), titles(discover, discover.getWindow().getDecorView(), new ArrayList<String>()));
    }

    @Test
    public void itsHotTagsLinkOpensTheServersHotTopicsInOrder() throws Exception {
        Activity demo = welcome(api.account, api.password);
        Activity discover = open(demo, DiscoverContentFragment.class, new Bundle());
        tap(discover, discover.findViewById(2131624604));
        Activity gathers = next(next(discover));
        TextView first = waitForText(gathers, "#Autumn in the hutongs#");
        TextView second = withText(gathers.getWindow().getDecorView(), "#Street food nights#");
        int[] at = new int[2], next = new int[2];
        first.getLocationInWindow(at);
        second.getLocationInWindow(next);
        assertTrue(at[1] < next[1]);
    }

    private static List<String> titles(Activity screen, View view, List<String> found) {
        if (view.getVisibility() == View.VISIBLE && view.getId() == screen.getResources().getIdentifier("discover_content_title_text", "id", screen.getPackageName())) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                titles(screen, ((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
