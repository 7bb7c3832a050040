package com.meltavex.camera.android.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.shortvideo.ui.PreviewBaseView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The short-video screens that the short video plug-in builds: the preview hands a product task back, the cover picker a position. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Test
    public void previewFromThePluginHandsTheChosenSettingsAndAProductTaskBack() throws Exception {
        File dir = recordedFrames();
        Intent intent = new Intent();
        intent.putExtra("frames_data", "0@;v:0,1,2,#;a:0,#;t:3000,#;f:0,#;rs:1,#");
        intent.putExtra("inputDirectory", dir.getAbsolutePath() + "/");
        intent.putExtra("from", "from_input_publisher");
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertTrue(preview.getSupportFragmentManager().findFragmentById(R.id.short_video_root) instanceof PreviewBaseView);

        preview.findViewById(R.id.btnBackward).performClick();
        preview.findViewById(R.id.packageFilmBtn).performClick();
        preview.findViewById(R.id.btnNextStep).performClick();
        for (int i = 0; i < 50 && !preview.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(preview.isFinishing());
        Intent result = Shadows.shadowOf(preview).getResultIntent();
        assertTrue(result.getLongExtra("taskID", 0) > 0);
        assertTrue(result.getBooleanExtra("short_vedio_is_backward", false));
        assertEquals(4, result.getIntExtra("short_vedio_filter_type", 0));
    }

    @Test
    public void coverPickerFromThePluginSavesTheCoverAndHandsItsPositionBack() throws Exception {
        File dir = recordedFrames();
        File thumb = new File(dir, "cover.jpg");
        Intent intent = new Intent();
        intent.putExtra("inputDirectory", dir.getAbsolutePath() + "/");
        intent.putExtra("frame_count", 3);
        intent.putExtra("cover_pos", 2);
        intent.putExtra("short_vedio_thumb_path", thumb.getAbsolutePath());
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class, intent).setup().get();
        cover.findViewById(R.id.btnNextStep).performClick();
        for (int i = 0; i < 50 && !cover.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(cover.isFinishing());
        assertEquals(2, Shadows.shadowOf(cover).getResultIntent().getIntExtra("cover_pos", -1));
        assertTrue(thumb.length() > 0);
    }

    /** Three recorded frames in the recorder's cache folder. */
    private static File recordedFrames() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "shortvideo" + System.nanoTime());
        File cache = new File(dir, "cache");
        cache.mkdirs();
        for (int i = 0; i < 3; i++) {
            FileOutputStream out = new FileOutputStream(new File(cache, i + ".jps"));
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        }
        return dir;
    }
}
