package com.meltavex.camera.android.live.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.live.LiveTestSupport;
import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;
import com.meltavex.camera.android.service.ServiceProvider;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * A broadcast started from the pre-room screen with a cover picked and cropped there makes a live room the list shows,
 * with that cover; ending it takes it away.
 */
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
        return LiveTestSupport.callAs(server, "bo", "live.getLiveRoomList", "page_number", "1", "type", "14").replace("\\/", "/");
    }

    @Test
    public void broadcastShowsInTheLiveListUntilItEnds() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where the cover service keeps the cover
        Activity welcome = LiveTestSupport.login(server);
        LivePreRoomActivity pre = Robolectric.buildActivity(LivePreRoomActivity.class,
                new Intent(welcome, LivePreRoomActivity.class)).setup().get();
        LiveTestSupport.settle();
        // the crop screen hands back the cropped picture; the cover service reads it and the screen uploads it
        File cropped = new File(pre.getCacheDir(), "cropped.jpg");
        ImageIO.write(new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB), "jpg", cropped);
        pre.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("extra_image_uri", Uri.fromFile(cropped)));
        Intent cover = Shadows.shadowOf(pre.getApplication()).getNextStartedService();
        while (!LiveLoadCoverImgService.class.getName().equals(cover.getComponent().getClassName())) {
            cover = Shadows.shadowOf(pre.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(LiveLoadCoverImgService.class, cover).create().get().onStartCommand(cover, 0, 1);
        for (int i = 0; i < 20 && server.stored(pre.coverImgUrl) == null; i++) {
            LiveTestSupport.settle();
        }
        assertTrue(pre.coverImgUrl, server.stored(pre.coverImgUrl) != null);
        ((TextView) pre.findViewById(2131624451)).setText("Rooftop set");
        LiveTestSupport.tap(pre, "id_7f0e0677"); // no share to the moments first
        LiveTestSupport.tap(pre, "id_7f0e067a");
        Activity recorder = LiveTestSupport.follow(pre);
        assertEquals(LiveRecorderActivity.class, recorder.getClass());
        // the screen takes the blanks out of a title
        assertTrue(liveList(), liveList().contains("\"title\":\"Rooftopset\",\"cover_img_url\":\"" + pre.coverImgUrl + "\""));

        LiveTestSupport.tap(recorder, "recorder_more_cancel");
        Dialog leave = ShadowDialog.getLatestDialog();
        leave.findViewById(R.id.renren_dialog_positive_btn).performClick();
        LiveTestSupport.settle();
        assertTrue(recorder.isFinishing());
        assertFalse(liveList().contains("Rooftopset"));
    }
}
