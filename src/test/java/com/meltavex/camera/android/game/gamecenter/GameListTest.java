package com.meltavex.camera.android.game.gamecenter;

import android.app.Activity;
import android.content.Intent;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertTrue;

/** The game center from the start: the server's games show in its list, and a game's details. */
@RunWith(RobolectricTestRunner.class)
public class GameListTest {

    @BeforeClass
    public static void start() throws Exception {
        AppSession.startServers();
    }

    @Test
    public void theServersGamesShow() throws Exception {
        Activity desktop = AppSession.logIn();
        GameCenterMainFragmentProxy.openMainFragment(desktop);
        Intent next = Shadows.shadowOf(desktop).getNextStartedActivity();
        DexLoadActivity center = Robolectric.buildActivity(DexLoadActivity.class, next).setup().get();
        AppSession.frames(center);
        AppSession.settle();
        StringBuilder texts = new StringBuilder();
        AppSession.texts(center.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.toString().contains("Block Drop") && texts.toString().contains("Rally Run"));

        GameDetailTabFragment.launch(center, 3001L, 1); // as a downloadable game's row opens its details
        DexLoadActivity detail = Robolectric.buildActivity(DexLoadActivity.class,
                Shadows.shadowOf(center).getNextStartedActivity()).setup().get();
        AppSession.frames(detail);
        AppSession.settle();
        texts = new StringBuilder();
        AppSession.texts(detail.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.toString().contains("Block Drop|12M|"));
    }
}
