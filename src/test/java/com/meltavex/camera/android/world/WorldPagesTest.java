package com.meltavex.camera.android.world;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.world.publicAccount.PublicAccountsFragment;
import com.meltavex.camera.android.worldproxy.PublicAccountsFragmentProxy;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The world pages, opened through 001_com's worldproxy classes. */
@RunWith(RobolectricTestRunner.class)
public class WorldPagesTest {
    static ApiServer server = new ApiServer();
    static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointTheAppAtTheServer() {
        ServiceProvider.apiUrl = url;
    }

    @Test
    public void publicAccountsProxyOpensTheAccountsPageWhichAsksForThem() throws Exception {
        TerminalIAcitvity host = Robolectric.buildActivity(TerminalIAcitvity.class).setup().get();
        PublicAccountsFragmentProxy.openPublicAccounts(host);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        TerminalIAcitvity activity = Robolectric.buildActivity(TerminalIAcitvity.class, next).setup().get();
        assertTrue(activity.getCurrentFragment() instanceof PublicAccountsFragment);
        // One frame, as the device draws it: the page stack's end of animation shows the page.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        for (int i = 0; i < 50 && !server.methods().contains("client.getPublicAccounts"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(server.methods().contains("client.getPublicAccounts"));
    }
}
