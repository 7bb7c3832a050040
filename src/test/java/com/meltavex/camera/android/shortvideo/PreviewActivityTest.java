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

/** The short-video preview: the plug-in (part 002) builds it, and its next step hands a product task back. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Test
    public void previewFromThePluginHandsTheChosenSettingsAndAProductTaskBack() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "preview" + System.nanoTime());
        File cache = new File(dir, "cache");
        cache.mkdirs();
        for (int i = 0; i < 3; i++) {
            FileOutputStream out = new FileOutputStream(new File(cache, i + ".jps"));
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        }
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
}
