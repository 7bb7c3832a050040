package com.meltavex.camera.android.shortvideo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.shortvideo.PreviewActivity;
import com.meltavex.camera.android.shortvideo.RecorderActivity;
import com.meltavex.camera.android.shortvideo.RecorderActivity$Builder;
import com.meltavex.camera.android.shortvideo.model.RecordPiece;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import localdevice.ShadowDeviceCamera;
import localserver.ApiServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The short video job: the recorder (as the gallery opens it) records the camera's frames and sound, its next step
 * opens the preview with the recorded pieces, the preview's next step opens the publisher, and sending makes the mp4
 * from the recorded frames (the short video code's ffmpeg stand-in); the upload queue sends it to the server (token, file, cover,
 * client.saveShortVideo) and the author's feed lists the post.
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderJobTest {
    static ApiServer server = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        ServiceProvider.setApiUrl(server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void recordedFramesBecomeTheVideoThePublisherSends() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ShadowDeviceCamera.install(RuntimeEnvironment.getApplication()); // the device's camera and microphone
        NewDesktopActivity desktop = (NewDesktopActivity) AppSession.logIn(server.account, server.password);
        new RecorderActivity$Builder(desktop).setFrom("from_pop_menu").launch(false);
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class, AppSession.started(desktop))
                .setup().get();
        RecorderView view = (RecorderView) recorder.getSupportFragmentManager().findFragmentById(R.id.short_video_root);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the surface comes up, the camera opens on it
        View next = recorder.findViewById(R.id.btnNextStep);
        assertFalse(next.isEnabled());

        recorder.findViewById(R.id.recordIcon).performClick();
        for (long end = System.currentTimeMillis() + 3200; System.currentTimeMillis() < end; ) {
            Thread.sleep(60);
            ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
        }
        recorder.findViewById(R.id.recordIcon).performClick();
        for (int i = 0; i < 20 && view.framesDone < view.framesAdded; i++) {
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(next.isEnabled());
        RecordPiece piece = view.pieces.getFirst();
        assertTrue(piece.frameIds.size() > 20);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(view.cacheDir + piece.frameIds.get(0) + ".jps", size);
        assertEquals(480, size.outWidth);
        ByteBuffer head = ByteBuffer.wrap(Files.readAllBytes(new File(view.cacheDir + piece.audioFileName).toPath()))
                .order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("2 channels at 44100 Hz", head.getShort(22) + " channels at " + head.getInt(24) + " Hz"); // its first choice

        // the recorder's finish: its 25 blurred closing frames (GPU stand-in), then the preview with the pieces
        next.performClick();
        Intent previewIntent = AppSession.started(recorder);
        assertEquals(PreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        assertTrue(new File(view.cacheDir + "24.asc.blur.jps").length() > 0);
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, previewIntent).setup().get();
        preview.findViewById(R.id.btnNextStep).performClick();
        Intent publish = AppSession.started(preview);
        InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class, publish).setup().get();
        ((EditText) publisher.findViewById(R.id.inputpublisher_edittext)).setText("first clip");
        publisher.createLeftView(publisher, null).performClick(); // 发布
        ShadowLooper.idleMainLooper();
        Dialog now = ShadowDialog.getLatestDialog(); // no Wi-Fi here: publish now
        now.findViewById(R.id.renren_dialog_positive_btn).performClick();
        File made = new File(publish.getStringExtra("short_vedio_path"));
        for (int i = 0; i < 300 && !(server.methods().contains("client.saveShortVideo") && !made.exists()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // the mp4 went up (upload token, file, cover), the post was saved (the app then drops its copy): the feed lists it
        assertFalse(made.exists());
        JSONObject post = new JSONObject(FeedStart.callAs(server, server.account, server.password, "feed.get", "type", "1011",
                "page", "1")).getJSONArray("feed_list").getJSONObject(0);
        assertEquals("first clip", post.getString("title"));
        assertEquals(server.uid, post.getLong("user_id"));
        byte[] video = server.stored(post.getString("url"));
        assertEquals("ftyp", new String(video, 4, 4, "US-ASCII"));
        assertTrue(server.stored(post.getJSONArray("attachement_list").getJSONObject(0).getString("url")).length > 0); // its cover
    }
}
