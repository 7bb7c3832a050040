package com.meltavex.camera.android.game.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.like.LikeDataImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The like game's score list of a photo shows the server's scores, best first. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class GameScoreListTest extends AppSession {
    @Test
    public void theScoreListShowsTheServersScoresBestFirst() throws Exception {
        Activity demo = welcome(api.account, api.password);
        GameScoreListFragment.launch(demo, new LikeDataImpl(), 6001, 2);
        Activity scores = next(demo);
        waitForText(scores, "Bo");
        String[] players = {"Bo", "Anna", "Eve"};
        String[] points = {"9800", "7600", "2300"};
        for (int i = 0; i < players.length; i++) {
            assertEquals(players[i], ((TextView) view(scores, "name_" + i)).getText().toString());
            assertEquals(points[i], ((TextView) view(scores, "count_" + i)).getText().toString());
        }
    }
}
