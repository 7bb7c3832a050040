/*
 * Singleton holding the decoder state that the initialization task fills in: video size, duration,
 * frame geometry and the first frame's pixels. initFFmpeg and releaseFFmpeg hand their work to
 * worker tasks. Those tasks and getFrameAt all lock on the static instance, so getInstance must
 * have run before any of them. Bitmaps are built on demand from the stored ARGB pixel arrays.
 */
package com.meltavex.camera.android.shortvideo.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import com.meltavex.camera.android.shortvideo.pics.PicFromVideoUtils;
import com.meltavex.camera.android.shortvideo.util.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class GetPicFromFFmpegUtils {
    public static GetPicFromFFmpegUtils instance;
    boolean initialized = false;
    public int duration;
    public int videoWidth;
    public int videoHeight;
    public int frameStride;
    public int frameWidth;
    public int frameLeft;
    public int frameTop;
    public int[] frameThumbnail;
    /**
     * Location of the first-frame PNG written by the initialization task, in the app_video folder
     * under external storage.
     */
    String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "app_video" + File.separator + "cache_frame0";

    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static GetPicFromFFmpegUtils getInstance() {
        if (instance == null) {
            instance = new GetPicFromFFmpegUtils();
        }
        return instance;
    }

    private String getCachePath() {
        return this.cachePath;
    }

    private void releaseFFmpeg() {
        ThreadUtils.execute(new GetPicFromFFmpegUtils$2(this), 0L, null);
    }

    public final void initFFmpeg(String videoPath, Handler handler) {
        // The path is stored before the task starts; the outcome arrives later as handler message
        // 0 or 1.
        PicFromVideoUtils.getInstance().setVideoPath(videoPath);
        ThreadUtils.execute(new GetPicFromFFmpegUtils$1(this, videoPath, handler), 0L, null);
    }

    public final Bitmap getFrameBitmap() {
        if (this.frameThumbnail == null) {
            return null;
        }
        // The pixels are read as an image frameLeft pixels wide and frameTop pixels high; the
        // method returns null while no first-frame thumbnail has been stored.
        return Bitmap.createBitmap(this.frameThumbnail, this.frameLeft, this.frameTop, Bitmap.Config.ARGB_8888);
    }

    // Decodes a single thumbnail for the given frame position while the decoder is initialized
    public final Bitmap getFrameAt(int pos, int count) {
        int[] out = null;
        Bitmap result = null;
        synchronized (instance) {
            if (this.initialized) {
                out = FFMpegManager.getInstance().getFrameThumbnail(pos, 1);
            }
        }
        if (out != null) {
            // Here frameStride is the width and frameWidth the height of the new bitmap.
            result = Bitmap.createBitmap(out, this.frameStride, this.frameWidth, Bitmap.Config.ARGB_8888);
        }
        return result;
    }
}
