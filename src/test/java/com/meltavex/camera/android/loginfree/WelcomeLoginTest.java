package com.meltavex.camera.android.loginfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.service.ServiceProvider;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

/** The start: the welcome screen's login form, through the app's network code, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeLoginTest {
    static ApiServer server = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        ServiceProvider.setApiUrl(server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Intent logIn(WelcomeActivity activity, String password) throws InterruptedException {
        ((EditText) activity.findViewById(2131625943)).setText(server.account);
        ((EditText) activity.findViewById(2131625947)).setText(password);
        activity.findViewById(2131628226).performClick();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            Dialog progress = ShadowDialog.getLatestDialog();
            if (next != null || progress != null && !progress.isShowing()) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void rightPasswordOpensTheDesktop() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = logIn(activity, server.password);
        assertNotNull(next);
        assertEquals(NewDesktopActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.methods().contains("client.login"));
    }

    @Test
    public void wrongPasswordStaysOnTheWelcomeScreen() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(logIn(activity, "not-the-password"));
        assertTrue(server.methods().contains("client.login"));
        assertFalse(activity.isFinishing());
    }
}
