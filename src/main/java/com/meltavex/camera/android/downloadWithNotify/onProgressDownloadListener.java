package com.meltavex.camera.android.downloadWithNotify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * 在通知栏中显示下载进度的下载监听。
 */
public class onProgressDownloadListener implements OnFileDownloadListener {
    protected Context mContext;
    protected int notificationId;
    protected NotificationManager notificationManager;
    private Notification.Builder builder;

    public onProgressDownloadListener(Context context, int notificationId) {
        this.mContext = context;
        this.notificationId = notificationId;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onStart(DownloadBaseInfo info) {
        builder = new Notification.Builder(mContext).setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(info.name).setOngoing(true).setProgress(100, 0, false);
        notificationManager.notify(notificationId, builder.build());
    }

    @Override
    public void onProgress(DownloadBaseInfo info, int value, int total) {
        if (builder != null) {
            builder.setProgress(total, value, false).setContentText(value * 100 / Math.max(total, 1) + "%");
            notificationManager.notify(notificationId, builder.build());
        }
    }

    @Override
    public void onFinish(DownloadBaseInfo info) {
        notificationManager.cancel(notificationId);
    }

    @Override
    public void onFailed(DownloadBaseInfo info) {
        notificationManager.cancel(notificationId);
    }

    @Override
    public void onFailedWithMessage(DownloadBaseInfo info, String path) {
        notificationManager.cancel(notificationId);
    }
}
