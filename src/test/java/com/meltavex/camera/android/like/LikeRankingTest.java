package com.meltavex.camera.android.like;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.like.likeRanking.LikeRankingFragment;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.ui.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The like ranking (the feed's left title icon opens it) ranks users by the likes their posts got, most first. */
@RunWith(RobolectricTestRunner.class)
public class LikeRankingTest extends AppSession {
    @Test
    public void theTotalRankingListsTheMostLikedFirst() throws Exception {
        BaseActivity desktop = (BaseActivity) logIn();
        desktop.startFragmentWithParams(LikeRankingFragment.class, null, null);
        Activity page = FeedStart.follow(desktop);
        ((ViewPager) page.findViewById(R.id.like_ranking_view_pager)).setCurrentItem(2); // swiped to 总排名
        settle();
        String shown = FeedStart.texts(page.findViewById(R.id.like_ranking_view_pager));
        assertTrue(shown, shown.matches("(?s).*Bo\n.*Anna\n.*Demo\n.*"));
    }
}
