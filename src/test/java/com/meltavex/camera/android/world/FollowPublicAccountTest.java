package com.meltavex.camera.android.world;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.worldproxy.RecommendSubscribeAccountFragmentProxy;
import com.meltavex.camera.android.worldproxy.SeeTheWorldFragmentProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The world page: its notice tile opens the recommended accounts, one followed there shows on the world page, and a
 * long press there stops following it; the recommendations' search finds accounts by name.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowPublicAccountTest extends AppSession {
    @Test
    public void anAccountFollowedFromTheRecommendationsShowsOnTheWorldPageUntilLeft() throws Exception {
        Activity desktop = logIn();
        SeeTheWorldFragmentProxy.openSeeTheWorld(desktop);
        Activity world = follow(desktop).get();
        ListView tiles = list(world.getWindow().getDecorView(), WorldMessageAdapter.class);
        assertFalse(rows(tiles).contains("Mountain News|"));

        touch(withText(world, "推荐订阅号")); // the recommended accounts' notice, by finger (the list stretches its banner)
        frames(world);
        settle();
        ListView tabs = (ListView) world.findViewById(R.id.tablistview);
        row(tabs, "news").findViewById(R.id.titleView).performClick(); // its category
        settle();
        View account = row((ListView) world.findViewById(R.id.public_account_list), "Mountain News");
        account.findViewById(R.id.subscribe_action_button).performClick();
        settle();
        world.onBackPressed();
        settle();
        frames(world);
        assertTrue(rows(tiles), rows(tiles).contains("Mountain News|"));

        View row = tile(tiles, 1); // the accounts' tiles, two to a row
        int slot = texts(row.findViewById(R.id.worldAccountContainer1)).contains("Mountain News|")
                ? R.id.worldAccountContainer1 : R.id.worldAccountContainer2;
        row.findViewById(slot).performLongClick();
        settle();
        frames(world);
        assertFalse(rows(tiles), rows(tiles).contains("Mountain News|"));
    }

    @Test
    public void theRecommendationsSearchFindsAnAccountByName() throws Exception {
        Activity desktop = logIn();
        RecommendSubscribeAccountFragmentProxy.openRecommendSubscribe(desktop);
        Activity page = follow(desktop).get();
        page.findViewById(R.id.top_title).performClick();
        settle();
        View search = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.search_contact_content_et)).setText("mountain");
        search.findViewById(R.id.search_contact_cancel_btn).performClick(); // a search while text is typed
        settle();
        String found = rows(list(search, SearchSubscribeAccountAdapter.class));
        assertTrue(found, found.contains("Mountain News|") && !found.contains("City Photo Club|"));
    }

    private static View tile(ListView list, int row) {
        return list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
    }

    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View shown = list.getAdapter().getView(i, null, list);
            if (texts(shown).contains(text + "|")) {
                return shown;
            }
        }
        throw new AssertionError(text + " not in " + rows(list));
    }

    private static String texts(View row) {
        StringBuilder into = new StringBuilder();
        texts(row, into);
        return into.toString();
    }
}
