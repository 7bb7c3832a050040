/*
 * Drives video generation or trimming through the short-video plugin for one upload item at a time
 * and records each outcome in the queue store. startGenerate keeps the item, listener and
 * uploadNow flag in instance fields, sets the item's status to 2, persists it and hands itself to
 * the plugin as the two-way trigger. The plugin then calls invoke with an event id. A progress
 * event is forwarded as a notification, while completion or failure updates the item's status,
 * path or error code, persists the change, refreshes the queue view and tells the listener. The
 * static generating flag stays true from the start until a completion or failure event arrives.
 */
package com.meltavex.camera.android.video;

import android.os.Bundle;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.queue.QueueDataHelper;
import com.meltavex.camera.android.shortvideo.ModInterface;
import com.meltavex.camera.android.shortvideo.ModInterface.Trigger;
import com.meltavex.camera.android.shortvideo.ModInterface.Trigger.TwowaysTrigger;
import com.meltavex.camera.android.utils.Methods;

/**
 * 视频合成使用的工具类
 *
 */
public class VideoGenerateUtil implements ModInterface.Trigger.TwowaysTrigger, UploadErrorCode {

    private String TAG;
    private VideoUploadItem uploadItem;
    private VideoGenerateUtil$GenerateListener listener;
    /**
     * Read by VideoQueueHelper.removeAll2, which stops the plugin's generation while this is true.
     */
    public static boolean generating = false;
    private boolean uploadNow;

    public static VideoGenerateUtil getInstance() {
        return VideoGenerateUtil$SingleInstance.instance;
    }

    private static void refreshQueue() {
        QueueDataHelper.getInstance().refreshData();
    }

    /**
     * A null item does nothing. Any other item replaces the previous one, so later plugin
     * callbacks update only the newest item. If fromActivity matches neither branch, the fields
     * are still replaced, but no plugin call is made and the status is unchanged.
     */
    public final void startGenerate(VideoUploadItem item, final VideoGenerateUtil$GenerateListener listener, boolean uploadNow) {
        if (item != null) {
            uploadItem = item;
            this.uploadNow = uploadNow;
            this.listener = listener;
            if ("PreviewActivity".equals(item.fromActivity)) {
                Methods.logInfo("VideoGenerateUtil", "开始合成");
                generating = true;
                // The status is persisted and the queue refreshed before the plugin is called, so
                // the stored and displayed state already shows the start before any callback
                // arrives.
                uploadItem.status = 2;
                VideoQueueHelper.getInstance().updateItemStatus2(uploadItem);
                QueueDataHelper.getInstance().refreshData();
                ModInterface.Loader.loadPlugin().setGenerateInvoker(RenrenApplication.getContext(), this);
            } else if ("CutVideoActivity".equals(item.fromActivity)) {
                Methods.logInfo("VideoGenerateUtil", "开始剪裁");
                generating = true;
                uploadItem.status = 2;
                VideoQueueHelper.getInstance().updateItemStatus2(uploadItem);
                QueueDataHelper.getInstance().refreshData();
                ModInterface.Loader.loadPlugin().cutVideo(RenrenApplication.getContext(), this);
            }
        }
    }

    @Override
    public void registCallback(ModInterface.Trigger trigger) {

    }

    @Override
    public Object invoke(int id, Object from, Object args) {
        Methods.logInfo("VideoGenerateUtil", "invoke  id==" + id + "  args==" + args);
        switch (id) {
            // 合成完成
            case 16777220:
                generating = false;
                Bundle bundle = (Bundle) args;
                Methods.logInfo("VideoGenerateUtil", "合成完成 path = " + bundle.getString("mp4"));
                uploadItem.status = 4;
                uploadItem.videoPath = bundle.getString("mp4");
                // Status and path go to the store as two separate updates, both keyed by the
                // item's time.
                VideoQueueHelper.getInstance().updateItemStatus2(uploadItem);
                VideoQueueHelper.getInstance().updateVideoPath2(uploadItem);
                VideoUploadUtil.getInstance().postNotification(100, uploadItem);
                QueueDataHelper.getInstance().refreshData();
                if (listener != null) {
                    listener.onGenerateSuccess(uploadItem, uploadNow);
                }
                break;
            // 合成进度
            case 16777230:
                VideoUploadUtil.getInstance().postNotification((Integer) args, uploadItem);
                break;
            // 合成失败
            case 16777232:
                Methods.logInfo("VideoGenerateUtil", "合成失败");
                generating = false;
                uploadItem.status = 3;
                uploadItem.errorCode = 102;
                VideoQueueHelper.getInstance().updateItemStatus2(uploadItem);
                VideoQueueHelper.getInstance().updateErrorCode2(uploadItem);
                QueueDataHelper.getInstance().refreshData();
                if (listener != null) {
                    listener.onGenerateFailed(uploadItem);
                }
                break;
            default:
                break;
        }
        return null;
    }
}
