package com.meltavex.camera.android.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.view.ScrollOverListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * The account's news: a friend's comment on one of its posts arrives in the list; a friend's birthday today shows; the
 * news screen of the feed's news bar (InstantNewsFragment) shows the news as it opens, and a comment's row opens its
 * status's comments.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest extends AppSession {
    @Before
    public void noNewsSeenYet() {
        // SettingManager, one per process, keeps the last news id stored from a test before, while each test's
        // news table starts empty; a page starting at the stored id is dropped as already kept
        SettingManager.getInstance().setCommonNewsNid(1L);
    }

    @Test
    public void friendsCommentOnTheAccountsPostArrives() throws Exception {
        logIn();
        // Anna, from her own app, comments on the account's post "Best coffee in town, found it" (5008).
        FeedStart.callAs(api, "anna@example.com", "anna-pass", "comment.requestAddComment", "source_id", "5008",
                "content", "Which street?");
        int asked = Collections.frequency(api.methods(), "news.getNewsList2");
        NewsFragment news = Robolectric.buildActivity(NewsFragment.class).setup().get();
        ScrollOverListView list = (ScrollOverListView) news.findViewById(R.id.list);
        settle();
        assertEquals(asked + 1, Collections.frequency(api.methods(), "news.getNewsList2")); // opening asks for the notify news
        news.onRefresh(); // the list pulled down and released calls this
        settle();
        String shown = FeedStart.texts(list);
        assertTrue(shown, shown.contains("Anna"));
        assertTrue(shown, shown.contains("Which street?"));
    }

    @Test
    public void friendsBirthdayTodayShowsInTheBirthdayRow() throws Exception {
        api.user(100002).put("birthday", new SimpleDateFormat("MM-dd").format(new Date())); // Anna's
        logIn(); // logging in asks friend.getBirthdayList
        NewsFragment news = Robolectric.buildActivity(NewsFragment.class).setup().get();
        settle();
        assertEquals(View.VISIBLE, news.birthdayLayout.getVisibility());
        assertTrue(FeedStart.texts(news.birthdayLayout).contains("Anna要过生日啦!"));
        assertEquals(View.VISIBLE, news.birthdayRedDot.getVisibility());
        ((View) news.birthdayLayout.getParent()).performClick();
        Activity list = FeedStart.follow(news);
        String shown = FeedStart.texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Anna"));
        assertEquals(View.GONE, news.birthdayRedDot.getVisibility());
    }

    @Test
    public void instantNewsShowTheServersNewsAsTheyOpen() throws Exception {
        logIn();
        InstantNewsFragment news = Robolectric.buildActivity(InstantNewsFragment.class).setup().get();
        settle();
        String shown = FeedStart.texts(news.mListView);
        assertTrue(shown, shown.contains("Enjoy the book!")); // Anna's comment on the account's "Rainy day, reading inside"
        assertEquals(View.GONE, news.emptyView.getVisibility());
    }

    @Test
    public void aStatusCommentsRowOpensItsComments() throws Exception {
        logIn();
        InstantNewsFragment news = Robolectric.buildActivity(InstantNewsFragment.class).setup().get();
        settle();
        View row = AppSession.withText(news.mListView, "Enjoy the book!");
        while (row.getParent() != news.mListView) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity page = AppSession.next(news);
        String shown = FeedStart.texts(page.findViewById(R.id.password_view));
        assertTrue(shown, shown.contains("Rainy day, reading inside"));
        assertTrue(shown, shown.contains("Enjoy the book!"));
    }
}
