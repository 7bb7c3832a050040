/*
 * Request host bound to a DownloadTask. isActive exposes the task's active flag, which turns false
 * once cancel() runs on the task.
 */
package com.meltavex.camera.android.ui.emotion.common;

import com.meltavex.newnet.IRequestHost;

class DIYEmotionDownLoadManager$DownloadTask$2 implements IRequestHost {
    private DIYEmotionDownLoadManager$DownloadTask task;
    DIYEmotionDownLoadManager$DownloadTask$2(DIYEmotionDownLoadManager$DownloadTask task) {
        super();
        this.task = task;
    }

    @Override
    public final boolean isActive() {

        return task.active;
    }
}
