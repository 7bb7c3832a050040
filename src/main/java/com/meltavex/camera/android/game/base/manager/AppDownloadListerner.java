/*
 * Progress-notification download listener that, on the failure-with-message callback, hands the
 * file at path to the system package installer, shows a toast from a string resource and cancels
 * its notification by id.
 */
package com.meltavex.camera.android.game.base.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meltavex.camera.android.downloadWithNotify.DownloadBaseInfo;
import com.meltavex.camera.android.downloadWithNotify.onProgressDownloadListener;
import com.meltavex.camera.android.utils.Methods;

import java.io.File;

public class AppDownloadListerner extends onProgressDownloadListener {

    /**
     * 带进度条的notification通知进行下载监听
     *
     * @param mContext       上下文对象
     * @param notificationId 通知ID
     */
    public AppDownloadListerner(Context mContext, int notificationId) {
        super(mContext, notificationId);
    }

    @Override
    public final void onFailedWithMessage(DownloadBaseInfo info, String path) {
        // A null info skips everything, leaving the notification shown and no installer opened.
        if (info != null) {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets startActivity work when mContext is not an activity; the file is
            // passed as a file URI with the APK MIME type.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            mContext.startActivity(installIntent);
            Methods.showToast(mContext.getString(2131428618), false);
            notificationManager.cancel(notificationId);
        }
    }
}
