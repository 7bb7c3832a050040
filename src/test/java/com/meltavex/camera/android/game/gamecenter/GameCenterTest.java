package com.meltavex.camera.android.game.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.game.base.manager.GamManagerBroadcast;
import com.meltavex.camera.android.game.base.manager.GamManagerBroadcast$GameNotificationType;
import com.meltavex.camera.android.game.gamecenter.model.CameCenterBroadManager;
import com.meltavex.camera.android.game.gamecenter.model.GameCenterBroadInterface;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The game center plug-in where the app opens it: the main fragment, through its proxy, on the plug-in's resources; the game manager's broadcast. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTest extends AppSession {
    @Test
    public void proxyOpensTheGameCenterMainFragmentWhichListsItsGamesAndStaysOpen() throws Exception {
        logIn();
        GameCenterMainFragmentProxy.openMainFragment(RuntimeEnvironment.getApplication());
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DexLoadActivity.class.getName(), next.getComponent().getClassName());

        DexLoadActivity activity = Robolectric.buildActivity(DexLoadActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(activity.getCurrentFragment()),
                activity.getCurrentFragment() instanceof GameCenterMainFragment);
        // Its list comes from the plug-in's own layout, at the plug-in's resource numbers.
        assertTrue(activity.findViewById(com.meltavex.camera.android.gamecenter.R.id.listView)
                instanceof com.meltavex.camera.android.view.ScrollOverExpandableListView);
        // The server's games show, and with no layer message running nothing opens on top.
        assertNotNull(waitForText(activity, "Rally Run"));
        assertTrue(api.methods().contains("game.getGameCenterLayerMessage"));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void downloadBroadcastReachesTheListener() {
        final List<String> calls = new ArrayList<String>();
        CameCenterBroadManager manager = new CameCenterBroadManager();
        manager.startListening(new GameCenterBroadInterface() {
            public void onDownloadStart(String packageName) { calls.add("start " + packageName); }
            public void downLoadSuccess(String packageName) { calls.add("success " + packageName); }
            public void onDownloadFailed(String packageName) { calls.add("failed " + packageName); }
            public void onDownloadCanceled(String packageName) { calls.add("canceled " + packageName); }
            public void onPackageAdded(String packageName) { calls.add("added " + packageName); }
            public void onPackageRemoved(String packageName) { calls.add("removed " + packageName); }
        });
        GamManagerBroadcast.sendGameBroadcast(RuntimeEnvironment.getApplication(), 7L, "com.example.game",
                GamManagerBroadcast$GameNotificationType.appDownloadSucess);
        GamManagerBroadcast.sendGameBroadcast(RuntimeEnvironment.getApplication(), 7L, "com.example.game",
                GamManagerBroadcast$GameNotificationType.appDownloadCanceled);
        ShadowLooper.idleMainLooper();
        manager.unregisterReceivers();
        assertEquals("[success com.example.game, canceled com.example.game]", calls.toString());
    }
}
