package com.meltavex.camera.android.world;

import android.app.Activity;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.worldproxy.RecommendSubscribeAccountFragmentProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The recommended public accounts: the server's categories as tabs, and the subscriptions the account does not follow. */
@RunWith(RobolectricTestRunner.class)
public class RecommendAccountsTest extends AppSession {
    @Test
    public void theServersCategoriesAndAccountsShow() throws Exception {
        Activity desktop = logIn();
        RecommendSubscribeAccountFragmentProxy.openRecommendSubscribe(desktop);
        Activity page = follow(desktop).get();
        ListView tabs = (ListView) page.findViewById(R.id.tablistview);
        String tabTexts = rows(tabs);
        assertTrue(tabTexts, tabTexts.contains("photo|") && tabTexts.contains("news|") && tabTexts.contains("music|"));

        ListView accounts = (ListView) page.findViewById(R.id.public_account_list);
        assertTrue(rows(accounts), rows(accounts).contains("Mountain News|News from the hills|"));
    }

    @Test
    public void aTabLeftBeforeItsAccountsCameAddsNoneToTheNextTab() throws Exception {
        Activity desktop = logIn();
        RecommendSubscribeAccountFragmentProxy.openRecommendSubscribe(desktop);
        Activity page = follow(desktop).get();
        synchronized (api) { // the server answers the news tab only once the music tab is chosen, as over a slow network
            withText(page, "news").performClick();
            withText(page, "music").performClick();
        }
        settle();

        ListView accounts = (ListView) page.findViewById(R.id.public_account_list);
        assertFalse(rows(accounts), rows(accounts).contains("Mountain News|"));
    }

}
