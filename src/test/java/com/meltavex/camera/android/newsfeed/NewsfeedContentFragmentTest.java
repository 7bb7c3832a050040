package com.meltavex.camera.android.newsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.item.NewsfeedShortVideo;
import com.meltavex.camera.android.service.ServiceProvider;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The feed tab of the desktop: the posts of the account and its friends from the server, a page at a time; the recommend
 * tab: everyone's public posts.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsfeedContentFragmentTest {
    static ApiServer server = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        ServiceProvider.setApiUrl(server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void listsFriendsPostsNewestFirstAndPullsTheNextPage() throws Exception {
        Activity desktop = FeedStart.desktop(server);
        ListView list = (ListView) desktop.findViewById(R.id.pullDownListView);
        List<NewsfeedEvent> events = FeedStart.events(list);
        assertEquals(20, events.size());
        assertEquals("Morning run by the river", events.get(0).getNewsfeedItem().getTitle());
        List<Long> authors = Arrays.asList(100001L, 100002L, 100003L, 100004L);
        for (int i = 0; i < events.size(); i++) {
            assertTrue(authors.contains(events.get(i).getNewsfeedItem().getFetchTime()));
            assertTrue(i == 0 || events.get(i - 1).getNewsfeedItem().getTime() >= events.get(i).getNewsfeedItem().getTime());
        }

        // The footer under the list loads the next page: the thirteen oldest posts.
        ((View) list.findViewById(R.id.footer_title).getParent()).performClick();
        FeedStart.settle();
        events = FeedStart.events(list);
        assertEquals(33, events.size());
        assertEquals("Met an old classmate today", events.get(32).getNewsfeedItem().getTitle());
    }

    @Test
    public void aShortVideosCardShowsItsWords() throws Exception {
        ListView list = (ListView) FeedStart.desktop(server).findViewById(R.id.pullDownListView);
        int row = 0;
        while (!(list.getAdapter().getItem(row) instanceof NewsfeedShortVideo)) {
            row++;
        }
        assertEquals("Waves at the pier", ((NewsfeedEvent) list.getAdapter().getItem(row)).getNewsfeedItem().getTitle()); // Carla's, feed.json
        String card = FeedStart.texts(list.getAdapter().getView(row, null, list));
        assertTrue(card, card.contains("Waves at the pier"));
    }

    @Test
    public void aMultiPhotoPostsPageKeepsItsPhotosShape() throws Exception {
        ListView list = (ListView) FeedStart.desktop(server).findViewById(R.id.pullDownListView);
        int row = 0;
        while (!(list.getAdapter().getItem(row) instanceof NewsfeedEvent)
                || ((NewsfeedEvent) list.getAdapter().getItem(row)).getNewsfeedItem().getType() != 709) {
            row++;
        }
        MultImageViewPager pager = FeedStart.find(list.getAdapter().getView(row, null, list), MultImageViewPager.class);
        View page = ((MultImageViewPagerAdapter) pager.getAdapter()).getView(0, null, pager);
        // Anna's post's first photo, The pond, is 800x600 (photo.json): its page is wider than tall
        ViewGroup.LayoutParams photo = page.findViewById(R.id.pager_photo_container).getLayoutParams();
        assertTrue(photo.width + "x" + photo.height, photo.width > photo.height);
    }

    @Test
    public void theListDraggedToItsEndLoadsTheNextPage() throws Exception {
        ListView list = (ListView) FeedStart.desktop(server).findViewById(R.id.pullDownListView);
        AppSession.scrollToEnd(list); // its scroll listener asks the next page as the last row shows
        FeedStart.settle();
        assertEquals(33, FeedStart.events(list).size());
    }

    @Test
    public void aPostsAvatarOpensItsPostersProfile() throws Exception {
        Activity desktop = FeedStart.desktop(server);
        View head = desktop.findViewById(R.id.pullDownListView).findViewById(R.id.newsfeed_photo_content_head);
        AppSession.touch(head, 30, 35); // the head draws Anna's avatar at 10-50 dp across, 15-55 dp down
        Activity profile = AppSession.next(desktop);
        assertNotNull(AppSession.waitForText(profile, "Anna's page")); // her profile's words
    }

    @Test
    public void recommendTabListsEveryonesPublicPosts() throws Exception {
        Activity tab = AppSession.open(FeedStart.desktop(server), NewsfeedContentRecommendFragment.class, null);
        List<String> titles = new ArrayList<>();
        for (NewsfeedEvent event : FeedStart.events(AppSession.find(tab.getWindow().getDecorView(), ListView.class))) {
            titles.add(event.getNewsfeedItem().getTitle());
        }
        assertTrue(titles.toString(), titles.contains("Hello from Eve") && titles.contains("A weekend in the hills"));
        assertFalse(titles.toString(), titles.contains("Only my friends should see this"));
    }

    @Test
    public void anEmptyRecommendTabPulledWithoutTheServerShowsTheSavedPageAndEndsItsRefresh() throws Exception {
        Activity desktop = FeedStart.desktop(server);
        AppSession.open(desktop, NewsfeedContentRecommendFragment.class, null); // its first page is kept
        Bundle args = new Bundle();
        args.putString("button_tag", "no post names this");
        Activity tab = AppSession.open(desktop, NewsfeedContentRecommendFragment.class, args);
        ListView list = AppSession.find(tab.getWindow().getDecorView(), ListView.class);
        assertEquals(0, FeedStart.events(list).size());
        server.stop();
        try {
            AppSession.pull(list);
            FeedStart.settle();
        } finally {
            server.start();
        }
        assertFalse(FeedStart.events(list).isEmpty());
        View header = (View) list.findViewById(R.id.feed_load_text).getParent();
        assertTrue("the pulled header stays open", header.getPaddingTop() < 0);
    }
}
