/*
 * Download callback that StampUtils.downloadStamp attaches to each stamp download. Only two events
 * act: on start the stamp is marked status 3 with the download's local path and a start time,
 * stored if a user is signed in, and then reported to the listener on the application handler; on
 * completion a toast is shown. The other callbacks are empty.
 */
package com.meltavex.camera.android.publisher.photo.stamp;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.DownloadBackgroundBaseInfo;
import com.meltavex.camera.android.chat.OnBackgroundDownloadListener;
import com.meltavex.camera.android.dao.StampDAO;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

final class StampUtils$15 implements OnBackgroundDownloadListener {
    final Stamp stamp;
    final OnClickStampListener listener;

    StampUtils$15(Stamp stamp, OnClickStampListener listener) {
        this.stamp = stamp;
        this.listener = listener;
    }

    @Override
    public final void onDownloadsEmpty() {
    }

    @Override
    public final void onDownloadAdded(DownloadBackgroundBaseInfo i) {
    }

    @Override
    public final void onDownloadStarted(DownloadBackgroundBaseInfo i) {
        this.stamp.status = 3;
        this.stamp.localPath = i.localPath;
        this.stamp.startTime = System.currentTimeMillis();
        // A user id of 0 or less skips the database insert, but the in-memory stamp is still
        // updated and the listener still notified.
        if (Variables.user_id > 0) {
            new StampDAO().insertStamp(RenrenApplication.getContext(), this.stamp);
        }
        // 回到主线程通知 listener
        RenrenApplication.getApplicationHandler().post(new StampUtils$15$1(this));
    }

    @Override
    public final void onDownloadCompleted(DownloadBackgroundBaseInfo i) {
        Methods.showToast("下载失败", false);
    }

    @Override
    public final void onDownloadStateChanged(int state) {
    }
}
