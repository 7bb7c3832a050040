package com.meltavex.camera.android.game.gamecenter;

import android.app.Activity;
import android.content.Intent;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertTrue;

/** The game center from the start: the server's games show in its list, and a game's details. */
@RunWith(RobolectricTestRunner.class)
public class GameListTest extends AppSession {
    @Test
    public void theServersGamesShow() throws Exception {
        Activity desktop = logIn();
        GameCenterMainFragmentProxy.openMainFragment(desktop);
        Intent next = Shadows.shadowOf(desktop).getNextStartedActivity();
        DexLoadActivity center = Robolectric.buildActivity(DexLoadActivity.class, next).setup().get();
        frames(center);
        settle();
        StringBuilder texts = new StringBuilder();
        texts(center.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.toString().contains("Block Drop") && texts.toString().contains("Rally Run"));

        GameDetailTabFragment.launch(center, 3001L, 1); // as a downloadable game's row opens its details
        DexLoadActivity detail = Robolectric.buildActivity(DexLoadActivity.class,
                Shadows.shadowOf(center).getNextStartedActivity()).setup().get();
        frames(detail);
        settle();
        texts = new StringBuilder();
        texts(detail.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.toString().contains("Block Drop|12M|"));
    }
}
