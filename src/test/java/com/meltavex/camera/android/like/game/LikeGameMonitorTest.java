package com.meltavex.camera.android.like.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.utils.Methods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** A like game round started from a feed entry's like tab: its score comes back and the result dialog shows it. */
@RunWith(RobolectricTestRunner.class)
public class LikeGameMonitorTest extends AppSession {
    @Test
    public void roundPlayedShowsItsScoreInTheResult() throws Exception {
        Activity desktop = logIn();
        ListView feed = (ListView) desktop.findViewById(R.id.pullDownListView);
        feed.findViewById(R.id.likes_region).performClick();
        Activity post = FeedStart.follow(desktop);

        // The game tab's button asks for a round; the vitality dialog spends one and starts the game.
        post.findViewById(R.id.game_like_bottom_button).performClick();
        Dialog vitality = ShadowDialog.getLatestDialog();
        FeedStart.click(vitality.getWindow().getDecorView(), post.getString(R.string.enter_like_game));
        settle();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(post).getNextStartedActivityForResult();
        assertEquals(LikeGameMonitor.REQUEST_CODE, started.requestCode);

        Activity game = Robolectric.buildActivity(LikeGamePlayActivity.class, started.intent).setup().get();
        for (int i = 0; i < 3; i++) {
            FeedStart.click(game.getWindow().getDecorView(), "Tap");
        }
        FeedStart.click(game.getWindow().getDecorView(), "End round");
        ShadowActivity played = Shadows.shadowOf(game);
        Shadows.shadowOf(post).receiveResult(started.intent, played.getResultCode(), played.getResultIntent());
        settle();

        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof LikeGameResultDialog);
        String shown = FeedStart.texts(result.getWindow().getDecorView());
        assertTrue(shown, shown.contains("30分"));
        assertTrue(shown, shown.contains("+3赞")); // the server's likes for 30 points
        assertTrue(api.methods().contains("game.updateLikeGameScore"));
    }

    /** The network lost as a round ends: sending the score fails, and the result dialog still shows the round's score. */
    @Test
    public void roundEndedOfflineStillShowsItsScore() throws Exception {
        // the guard against rapid taps keeps the time of a tap from the test before (each test's clock starts again)
        ReflectionHelpers.setStaticField(Methods.class, "lastRapidCallTime", 0L);
        Activity desktop = logIn();
        ((ListView) desktop.findViewById(R.id.pullDownListView)).findViewById(R.id.likes_region).performClick();
        Activity post = FeedStart.follow(desktop);
        post.findViewById(R.id.game_like_bottom_button).performClick();
        FeedStart.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), post.getString(R.string.enter_like_game));
        settle();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(post).getNextStartedActivityForResult();
        Activity game = Robolectric.buildActivity(LikeGamePlayActivity.class, started.intent).setup().get();
        for (int i = 0; i < 3; i++) {
            FeedStart.click(game.getWindow().getDecorView(), "Tap");
        }
        FeedStart.click(game.getWindow().getDecorView(), "End round");
        network(false);
        try {
            Shadows.shadowOf(post).receiveResult(started.intent, Shadows.shadowOf(game).getResultCode(), Shadows.shadowOf(game).getResultIntent());
            settle();
            Dialog result = ShadowDialog.getLatestDialog();
            assertTrue(result instanceof LikeGameResultDialog);
            String shown = FeedStart.texts(result.getWindow().getDecorView());
            assertTrue(shown, shown.contains("30分"));
            assertTrue(result.findViewById(R.id.like_game_result_vitality_button).isEnabled());
        } finally {
            network(true);
        }
    }

    /** A first round on a post that nobody has played: the game tab then counts its one player. */
    @Test
    public void aFirstRoundCountsThePlayerOnTheGameTab() throws Exception {
        ReflectionHelpers.setStaticField(Methods.class, "lastRapidCallTime", 0L);
        Activity desktop = logIn();
        ListView feed = (ListView) desktop.findViewById(R.id.pullDownListView);
        int row = 0;
        while (!(feed.getAdapter().getItem(row) instanceof NewsfeedEvent)
                || !"Trying a new noodle place tonight".equals(((NewsfeedEvent) feed.getAdapter().getItem(row)).getNewsfeedItem().getTitle())) {
            row++;
        }
        feed.getAdapter().getView(row, null, feed).findViewById(R.id.likes_region).performClick(); // Bo's status (5002)
        Activity post = FeedStart.follow(desktop);
        post.findViewById(R.id.game_like_bottom_button).performClick();
        FeedStart.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), post.getString(R.string.enter_like_game));
        settle();
        ShadowActivity.IntentForResult started = Shadows.shadowOf(post).getNextStartedActivityForResult();
        Activity game = Robolectric.buildActivity(LikeGamePlayActivity.class, started.intent).setup().get();
        FeedStart.click(game.getWindow().getDecorView(), "Tap");
        FeedStart.click(game.getWindow().getDecorView(), "End round");
        Shadows.shadowOf(post).receiveResult(started.intent, Shadows.shadowOf(game).getResultCode(), Shadows.shadowOf(game).getResultIntent());
        settle();
        String tabs = FeedStart.texts(post.findViewById(R.id.tab_bar));
        assertTrue(tabs, tabs.contains(post.getString(R.string.feed_game_like) + " 1"));
    }
}
