package com.meltavex.camera.android.like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.like.type.LikePkgService;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Liking a friend's post from the feed: its count rises, the account shows in its like tab; unliking takes it back. */
@RunWith(RobolectricTestRunner.class)
public class FeedLikeTest extends AppSession {
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void theDefaultLikePackageIsServedAtStart() throws Exception {
        Activity desktop = logIn();
        Intent started;
        do { // the like package service that the start asked for, run as Android runs it
            started = Shadows.shadowOf(desktop.getApplication()).getNextStartedService();
        } while (started.getComponent() == null || !started.getComponent().getClassName().equals(LikePkgService.class.getName()));
        Robolectric.buildService(LikePkgService.class, started).create().startCommand(0, 1);
        waitFor(() -> api.methods().contains("icon.getLikeIconPackageDetail"));
        settle();
        assertTrue(api.methods().contains("icon.getLikeIconPackageDetail"));
        assertFalse(ShadowToast.showedToast(desktop.getString(R.string.error_sign_invalid)));
    }

    @Test
    public void likeRaisesTheCountAndListsTheAccountUnlikeTakesItBack() throws Exception {
        Activity desktop = logIn();
        ListView list = (ListView) desktop.findViewById(R.id.pullDownListView);
        NewsfeedEvent post = FeedStart.events(list).get(0);
        LikeData like = post.getNewsfeedItem().getLikeData();
        assertEquals(1, like.getCount());
        assertFalse(like.isLiked());

        tap(list.findViewById(R.id.like_btn));
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS); // the taps are sent 5 s after the last one
        settle();
        assertTrue(api.methods().contains("client.sendLike"));
        assertTrue(like.isLiked());
        assertEquals(2, like.getCount());

        list.findViewById(R.id.likes_region).performClick();
        Activity likes = FeedStart.follow(desktop);
        assertTrue(FeedStart.texts(likes.findViewById(R.id.like_interaction_listview)).contains("Demo"));

        // The entry's "more" arrow (top right of its head) offers the unlike.
        FeedStart.pickFromMore(list, NewsfeedEvent.ACTION_UNLIKE);
        settle();
        assertTrue(api.methods().contains("like.removeLike"));
        assertFalse(like.isLiked());
        assertEquals(1, like.getCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a second tap at once would count as a double tap
        list.findViewById(R.id.likes_region).performClick();
        likes = FeedStart.follow(desktop);
        assertFalse(FeedStart.texts(likes.findViewById(R.id.like_interaction_listview)).contains("Demo"));
    }
}
