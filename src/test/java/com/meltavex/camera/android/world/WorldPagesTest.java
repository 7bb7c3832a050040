package com.meltavex.camera.android.world;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.world.publicAccount.PublicAccountsFragment;
import com.meltavex.camera.android.worldproxy.PublicAccountsFragmentProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The world pages, opened through the app's worldproxy classes. */
@RunWith(RobolectricTestRunner.class)
public class WorldPagesTest extends AppSession {
    @Test
    public void publicAccountsProxyOpensTheAccountsPageWhichAsksForThem() throws Exception {
        TerminalIAcitvity host = Robolectric.buildActivity(TerminalIAcitvity.class).setup().get();
        PublicAccountsFragmentProxy.openPublicAccounts(host);
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        TerminalIAcitvity activity = Robolectric.buildActivity(TerminalIAcitvity.class, next).setup().get();
        assertTrue(activity.getCurrentFragment() instanceof PublicAccountsFragment);
        // One frame, as the device draws it: the page stack's end of animation shows the page.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        waitFor(() -> api.methods().contains("client.getPublicAccounts"));
        assertTrue(api.methods().contains("client.getPublicAccounts"));
    }
}
