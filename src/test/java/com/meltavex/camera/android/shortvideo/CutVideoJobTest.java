package com.meltavex.camera.android.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.meltavex.camera.android.R;
import com.meltavex.mobile.android.shortvideo.utils.FFMpegInvoker;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The cut job: a video from the gallery opens the cutter, whose next step cuts it into 480x480 frames (the short video code's
 * ffmpeg stand-in), makes the 25 blurred closing frames (GPU stand-in) and opens the preview with them.
 */
@RunWith(RobolectricTestRunner.class)
public class CutVideoJobTest {

    @Test
    public void galleryVideoIsCutIntoThePreviewsFrames() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        File clip = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        clip.getParentFile().mkdirs();
        // a 5 s 640x480 clip with sound
        assertEquals(0, new FFMpegInvoker().run("ffmpeg", new String[] {"ffmpeg", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=5:size=640x480:rate=25", "-f", "lavfi", "-i", "sine=duration=5", "-c:v", "mpeg4",
                "-c:a", "aac", "-shortest", clip.getPath()}));
        // as the gallery opens the cutter (VideoSendHandler)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutVideoActivity.class)
                .putExtra("video_path", clip.getPath()).putExtra("from", "from_pop_menu")
                .putExtra("saved_path", new File(clip.getParentFile(), "cut.mp4").getPath());
        CutVideoActivity cut = Robolectric.buildActivity(CutVideoActivity.class, intent).setup().get();

        cut.findViewById(R.id.btnNextStep).performClick();
        Intent preview = null;
        for (int i = 0; i < 300 && preview == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            preview = Shadows.shadowOf(cut).getNextStartedActivity();
        }
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        String frames = preview.getStringExtra("video_path");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(frames + "0.jps", size);
        assertEquals(480, size.outWidth);
        assertTrue(new File(frames + "24.asc.blur.jps").length() > 0);
    }
}
