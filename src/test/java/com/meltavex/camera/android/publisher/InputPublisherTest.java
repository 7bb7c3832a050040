package com.meltavex.camera.android.publisher;

import static com.meltavex.camera.android.AppSession.api;
import static com.meltavex.camera.android.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.desktop.NewDesktopActivity;

import localserver.PhotoApi;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The status publisher, opened from the desktop's publish tab, posts through the upload queue; a friend's status
 * shared with a topic in its words comes into the publisher with the topic's link cut out and the words after it kept;
 * a recording too short to keep leaves the recorder open.
 */
@RunWith(RobolectricTestRunner.class)
public class InputPublisherTest {
    @BeforeClass
    public static void start() throws Exception {
        AppSession.startServers();
    }

    private static InputPublisherActivity openStatusPublisher() throws Exception {
        NewDesktopActivity desktop = (NewDesktopActivity) AppSession.logIn();
        desktop.onFirstTabClick();
        return Robolectric.buildActivity(InputPublisherActivity.class, AppSession.started(desktop)).setup().get();
    }

    @Test
    public void aTypedStatusIsPostedAndAnEmptyOneIsNot() throws Exception {
        InputPublisherActivity publisher = openStatusPublisher();
        publisher.saveTextView.performClick();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertFalse(publisher.isFinishing());
        assertFalse(api.methods().contains("status.createSetStatusRequest"));

        ((EditText) publisher.findViewById(R.id.inputpublisher_edittext)).setText("first words");
        publisher.saveTextView.performClick();
        waitFor(() -> !api.area(PhotoApi.class).statuses(api.uid).isEmpty());
        assertTrue(publisher.isFinishing());
        assertEquals("first words", api.area(PhotoApi.class).statuses(api.uid).get(0).getString("content"));
    }

    @Test
    public void aSharedStatusKeepsTheWordsAfterItsTopic() throws Exception {
        NewDesktopActivity desktop = (NewDesktopActivity) AppSession.logIn();
        InputPublisherActivity.showShareStatusPublisher(desktop, 5001, 100002, "Anna",
                "#Street food nights#(http://huati.socialnet.example/8002) tonight", 2, null, null, null); // as the feed's share button
        InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class, AppSession.started(desktop))
                .setup().get();
        String text = ((EditText) publisher.findViewById(R.id.inputpublisher_edittext)).getText().toString();
        assertTrue(text, text.endsWith("Anna:#Street food nights# tonight"));
    }

    @Test
    public void aTooShortRecordingKeepsTheRecorderOpen() throws Exception {
        PublisherRecorderView recorder = (PublisherRecorderView) openStatusPublisher().findViewById(R.id.inputpublisher_recorder);
        recorder.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -500, -500, 0));
        recorder.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, -500, -500, 0));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, recorder.getVisibility());
    }
}
