package com.meltavex.camera.android.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.loginfree.WelcomeActivity;
import com.meltavex.camera.android.service.ServiceProvider;

import localserver.ApiServer;
import localserver.PhotoApi;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The status publisher, opened from the desktop's publish tab, posts through the upload queue. */
@RunWith(RobolectricTestRunner.class)
public class InputPublisherTest {
    static ApiServer server = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        ServiceProvider.setApiUrl(server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    public static Intent next(Activity from) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("nothing opened");
    }

    /** Logs in on the welcome screen (once a process: the client keeps its first secret) and opens the desktop. */
    public static NewDesktopActivity desktop(ApiServer server) throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ((EditText) welcome.findViewById(2131625943)).setText(server.account);
        ((EditText) welcome.findViewById(2131625947)).setText(server.password);
        welcome.findViewById(2131628226).performClick();
        return Robolectric.buildActivity(NewDesktopActivity.class, next(welcome)).setup().get();
    }

    @Test
    public void aTypedStatusIsPostedAndAnEmptyOneIsNot() throws Exception {
        NewDesktopActivity desktop = desktop(server);
        desktop.onFirstTabClick();
        InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class, next(desktop)).setup().get();
        publisher.saveTextView.performClick();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(publisher.isFinishing());
        assertFalse(server.methods().contains("status.createSetStatusRequest"));

        ((EditText) publisher.findViewById(R.id.inputpublisher_edittext)).setText("first words");
        publisher.saveTextView.performClick();
        for (int i = 0; i < 100 && server.area(PhotoApi.class).statuses(server.uid).isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(publisher.isFinishing());
        assertEquals("first words", server.area(PhotoApi.class).statuses(server.uid).get(0).getString("content"));
    }
}
