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

/** The game center from the start: the server's games and news show in its list. */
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
    }
}
