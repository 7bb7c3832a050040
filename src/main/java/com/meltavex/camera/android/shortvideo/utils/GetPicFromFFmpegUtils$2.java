/*
 * Under the shared instance lock, tears down the FFMpegManager graph and clears initialized, so
 * later thumbnail fetches are skipped; a zero result is only logged.
 */
package com.meltavex.camera.android.shortvideo.utils;

import com.meltavex.camera.android.shortvideo.util.LogUtils;

class GetPicFromFFmpegUtils$2 implements Runnable {
    private GetPicFromFFmpegUtils utils;

    GetPicFromFFmpegUtils$2(GetPicFromFFmpegUtils utils) {
        this.utils = utils;
    }

    @Override
    public void run() {
        int result;
        synchronized (GetPicFromFFmpegUtils.instance) {
            result = FFMpegManager.getInstance().uninitVideoToGraph();
            utils.initialized = false;
        }
        if (result == 0) {
            LogUtils.d("releaseFFmpeg", "result==" + result);
        }
    }
}
