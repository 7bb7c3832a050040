/*
 * Runs on the worker thread that initFFmpeg starts, and calls FFMpegManager while holding the lock
 * on the shared GetPicFromFFmpegUtils.instance. The release task and getFrameAt take the same
 * lock. The returned int array holds status, duration, video width, video height and then four
 * frame geometry values. Only a zero status with exactly eight entries counts as success. The
 * handler gets message 0 on success and message 1 on failure.
 */
package com.meltavex.camera.android.shortvideo.utils;

import android.os.Handler;

import com.meltavex.camera.android.shortvideo.pics.PicFromVideoUtils;
import com.meltavex.camera.android.shortvideo.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Worker task behind initFFmpeg. It opens the video and copies its metadata into the utils and
 * PicFromVideoUtils. It then writes the first frame as a PNG to cachePath and reports to the
 * handler; cachePath's folder is made first (nothing else makes it).
 */
class GetPicFromFFmpegUtils$1 implements Runnable {
    private String videoPath;
    private Handler handler;
    private GetPicFromFFmpegUtils utils;

    GetPicFromFFmpegUtils$1(GetPicFromFFmpegUtils utils, String videoPath, Handler handler) {
        this.utils = utils;
        this.videoPath = videoPath;
        this.handler = handler;
    }

    @Override
    public void run() {
        int[] result;
        synchronized (GetPicFromFFmpegUtils.instance) {
            result = FFMpegManager.getInstance().initVideoToGraph(videoPath);
            // An empty array ends the task with no handler message, and initialized keeps its old
            // value.
            if (result.length == 0) {
                return;
            }
            utils.initialized = true;
        }
        // Index 0 exists here because the empty case has already returned.
        if (!(result[0] != 0 || result.length != 8)) {
            utils.duration = result[1];
            // Integer division drops the last two digits first, then dividing by 10.0 keeps one
            // decimal: 12345 becomes 123, then 12.3.
            PicFromVideoUtils.getInstance().videoDuration = (((double) (utils.duration / 100)) / 10.0d);
            utils.videoWidth = result[2];
            PicFromVideoUtils.getInstance().videoWidth = utils.videoWidth;
            utils.videoHeight = result[3];
            PicFromVideoUtils.getInstance().videoHeight = utils.videoHeight;
            utils.frameStride = result[4];
            utils.frameWidth = result[5];
            utils.frameLeft = result[6];
            utils.frameTop = result[7];
            synchronized (GetPicFromFFmpegUtils.instance) {
                // Checked again because the release task may clear initialized between the two
                // locked sections, and then no thumbnail is fetched.
                if (utils.initialized) {
                    utils.frameThumbnail = FFMpegManager.getInstance().getFrameThumbnail(0, 0);
                }
            }
            new File(utils.cachePath).getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(utils.cachePath)) {
                out.write(GetPicFromFFmpegUtils.toPngBytes(utils.getFrameBitmap()));
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            // Sent even when the PNG write failed, since the IO errors are only printed.
            handler.sendEmptyMessage(0);
            return;
        }
        // Logs every returned value before reporting failure with message 1.
        for (int i = 0; i < result.length; i++) {
            LogUtils.d("initFFmpeg", "initFFmpeg failed result" + i + "==" + result[i]);
        }
        handler.sendEmptyMessage(1);
        LogUtils.d("initFFmpeg", "initFFmpeg failed result==" + result.length);
    }
}
