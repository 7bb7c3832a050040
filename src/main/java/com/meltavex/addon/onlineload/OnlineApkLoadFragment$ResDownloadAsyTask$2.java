/*
 * Request host that reports the download as active until its task is cancelled, giving the
 * downloader a way to see the cancellation.
 */
package com.meltavex.addon.onlineload;

import com.meltavex.newnet.IRequestHost;

class OnlineApkLoadFragment$ResDownloadAsyTask$2 implements IRequestHost {
    private OnlineApkLoadFragment$ResDownloadAsyTask task;

    OnlineApkLoadFragment$ResDownloadAsyTask$2(OnlineApkLoadFragment$ResDownloadAsyTask resDownloadAsyTask) {
        task = resDownloadAsyTask;
    }

    @Override
    public final boolean isActive() {
        return !task.isCancelled();
    }
}
