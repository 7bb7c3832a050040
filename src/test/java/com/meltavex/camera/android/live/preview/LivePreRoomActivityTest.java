package com.meltavex.camera.android.live.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.live.LiveTestSupport;
import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A broadcast started from the pre-room screen makes a live room the list shows; ending it takes it away. */
@RunWith(RobolectricTestRunner.class)
public class LivePreRoomActivityTest {
    static ApiServer server = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        ServiceProvider.setApiUrl(server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static String liveList() throws Exception {
        return LiveTestSupport.callAs(server, "bo", "live.getLiveRoomList", "page_number", "1", "type", "14");
    }

    @Test
    public void broadcastShowsInTheLiveListUntilItEnds() throws Exception {
        Activity welcome = LiveTestSupport.login(server);
        // the cover of the account's last broadcast, which the screen offers again
        SettingManager.getInstance().setLivePreLastCoverImgUrl(server.url() + "/files/cover");
        Activity pre = Robolectric.buildActivity(LivePreRoomActivity.class, new Intent(welcome, LivePreRoomActivity.class))
                .setup().get();
        LiveTestSupport.settle();
        ((TextView) pre.findViewById(2131624451)).setText("Tonight");
        LiveTestSupport.tap(pre, "id_7f0e0677"); // no share to the moments first
        LiveTestSupport.tap(pre, "id_7f0e067a");
        Activity recorder = LiveTestSupport.follow(pre);
        assertEquals(LiveRecorderActivity.class, recorder.getClass());
        assertTrue(liveList(), liveList().contains("\"title\":\"Tonight\""));

        LiveTestSupport.tap(recorder, "recorder_more_cancel");
        Dialog leave = ShadowDialog.getLatestDialog();
        leave.findViewById(R.id.renren_dialog_positive_btn).performClick();
        LiveTestSupport.settle();
        assertTrue(recorder.isFinishing());
        assertFalse(liveList().contains("Tonight"));
    }
}
