/*
 * Download response handler for one DownloadTask. It copies HTTP callbacks into the task's state,
 * the package's mProgress and mStatus, the task's weakly held Handler (message what 0) and, for
 * big packages, the progressListener. On success it unzips the archive into the big emotion or DIY
 * directory and broadcasts the extracted path. An error in that step goes to onFailure, so a
 * listener can see a success update followed by a failure update.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.newnet.FileHttpResponseHandler;

import java.io.File;
import java.io.FileInputStream;

class DIYEmotionDownLoadManager$DownloadTask$1 extends FileHttpResponseHandler {
	private long                              fileLength;
    /**
     * The task whose fields every callback reads and changes.
     */
    private DIYEmotionDownLoadManager$DownloadTask task;
    DIYEmotionDownLoadManager$DownloadTask$1(DIYEmotionDownLoadManager$DownloadTask task) {
        super();
        this.task = task;
    }

    /**
     * Failure steps: mProgress becomes 0 and both task.state and mStatus become 2, then a big
     * package's listener receives (0, 2).
     */
    private void handleFailure(Throwable error, File file) {

        new StringBuilder().append(task.emotionPackage.name).append(":buildDownloadRequest onFailure");
        super.onFailure(error, file);
        task.emotionPackage.mProgress = 0;
        task.state = 2;
        task.emotionPackage.mStatus = 2;
        if (task.emotionPackage instanceof BigEmotionPkg) {
            BigEmotionPkg emotion = (BigEmotionPkg) task.emotionPackage;
            if (emotion.progressListener != null) {

                emotion.progressListener.onProgressChanged(task.emotionPackage.mProgress, task.emotionPackage.mStatus);
            }
        }
    }

    /**
     * The same success steps as onSuccess, except that an unzip or broadcast error is only printed
     * and never becomes a failure.
     */
    private void handleSuccess(File file) {

        new StringBuilder().append(task.emotionPackage.name).append(":buildDownloadRequest onSuccess");
        String path = file.getAbsolutePath();
        new StringBuilder("Success download and Path is: ").append(path);
        task.state = 3;
        task.emotionPackage.mProgress = 100;
        if (task.handlerRef != null) {
            Handler handler = task.handlerRef.get();
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }
        task.emotionPackage.mStatus = 0;
        if (task.emotionPackage instanceof BigEmotionPkg) {
            BigEmotionPkg emotion = (BigEmotionPkg) task.emotionPackage;
            if (emotion.progressListener != null) {

                emotion.progressListener.onProgressChanged(task.emotionPackage.mProgress, task.emotionPackage.mStatus);
            }
        }
        try {
            FileInputStream is = new FileInputStream(file);
            String savePath = task.emotionPackage instanceof BigEmotionPkg ? DIYEmotionDownLoadManager.bigEmotionDir : DIYEmotionDownLoadManager.diyDir;
            DiyUtils.unZipFile(is, savePath);
            new StringBuilder("DIYSavePath:").append(savePath);
            Intent i = new Intent();
            if (task.emotionPackage instanceof BigEmotionPkg) {
                i.setAction("com.meltavex.camera.android.big.emotion.downloaded");
                int start = task.emotionPackage.downloadUrl.lastIndexOf("/");
                int end = task.emotionPackage.downloadUrl.lastIndexOf(".zip");
                if (start != -1 && end != -1) {
                    String name = task.emotionPackage.downloadUrl.substring(start + 1, end);
                    i.putExtra("diyemotion_package_path", savePath + name);
                    i.putExtra("emotion_pkg_id", task.emotionPackage.id);
                    Methods.logInfo("emotionqbb", "send: " + savePath + name);
                    RenrenApplication.getContext().sendBroadcast(i);
                }
            } else {
                i.setAction("com.meltavex.camera.android.diy");
                i.putExtra("diyemotion_package_path", savePath + task.emotionPackage.name);
                RenrenApplication.getContext().sendBroadcast(i);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSuccess(Object content) {

        // The cast assumes the downloaded File is passed as content.
        File file = (File) content;
        new StringBuilder().append(task.emotionPackage.name).append(":buildDownloadRequest onSuccess");
        String path = file.getAbsolutePath();
        new StringBuilder("Success download and Path is: ").append(path);
        // The Handler message carries only what 0, so state 3 and progress 100 are set first for
        // the receiver to read.
        task.state = 3;
        task.emotionPackage.mProgress = 100;
        if (task.handlerRef != null) {
            Handler handler = task.handlerRef.get();
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }
        // mStatus 0 marks success, and the listener then receives (100, 0).
        task.emotionPackage.mStatus = 0;
        if (task.emotionPackage instanceof BigEmotionPkg) {
            BigEmotionPkg emotion = (BigEmotionPkg) task.emotionPackage;
            if (emotion.progressListener != null) {

                emotion.progressListener.onProgressChanged(task.emotionPackage.mProgress, task.emotionPackage.mStatus);
            }
        }
        // Unzipping and broadcasting run after the success notifications. An exception here is
        // printed and handled as a failed download.
        try {
            FileInputStream is = new FileInputStream(file);
            // Big packages go to bigEmotionDir and all others to diyDir, the same directory the
            // task downloaded into.
            String savePath = task.emotionPackage instanceof BigEmotionPkg ? DIYEmotionDownLoadManager.bigEmotionDir : DIYEmotionDownLoadManager.diyDir;
            DiyUtils.unZipFile(is, savePath);
            new StringBuilder("DIYSavePath:").append(savePath);
            Intent i = new Intent();
            if (task.emotionPackage instanceof BigEmotionPkg) {
                i.setAction("com.meltavex.camera.android.big.emotion.downloaded");
                // The folder name is the last URL segment without ".zip": ".../p/cats.zip" gives
                // "cats" and the path bigEmotionDir + "cats". If either marker is missing, no
                // broadcast is sent.
                int start = task.emotionPackage.downloadUrl.lastIndexOf("/");
                int end = task.emotionPackage.downloadUrl.lastIndexOf(".zip");
                if (start != -1 && end != -1) {
                    String name = task.emotionPackage.downloadUrl.substring(start + 1, end);
                    i.putExtra("diyemotion_package_path", savePath + name);
                    i.putExtra("emotion_pkg_id", task.emotionPackage.id);
                    Methods.logInfo("emotionqbb", "send: " + savePath + name);
                    RenrenApplication.getContext().sendBroadcast(i);
                }
            } else {
                i.setAction("com.meltavex.camera.android.diy");
                // DIY packages are announced by name, so a package named "smile" is sent with
                // diyDir + "smile".
                i.putExtra("diyemotion_package_path", savePath + task.emotionPackage.name);
                RenrenApplication.getContext().sendBroadcast(i);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The listener has already seen (100, 0); it now receives (0, 2), and task.state
            // becomes 2.
            onFailure(e, file);
        }
    }

    @Override
    public final boolean onAccept(int contentLength, long currentReaded) {

        new StringBuilder().append(task.emotionPackage.name).append(":buildDownloadRequest onAccept");
        // The result comes straight from the base handler.
        return super.onAccept(contentLength, currentReaded);
    }

    @Override
    public final void onProgress(int progress, int total) {

        new StringBuilder().append(task.emotionPackage.name).append(":progess info ").append(progress).append(",").append(total);
        // applyProgress changes mProgress only on multiples of 5, but the listener below runs on
        // every event, so progress 37 after 35 still reports 35. mStatus is not changed while
        // downloading.
        DIYEmotionDownLoadManager$DownloadTask.applyProgress(task, progress, total);
        if (task.emotionPackage instanceof BigEmotionPkg) {
            BigEmotionPkg emotion = (BigEmotionPkg) task.emotionPackage;
            if (emotion.progressListener != null) {

                emotion.progressListener.onProgressChanged(task.emotionPackage.mProgress, task.emotionPackage.mStatus);
            }
        }

    }

    @Override
    public final void onFailure(Throwable error, Object content) {

        // The same cast assumption as in onSuccess; the file is passed to the base handler
        // unchanged.
        File file = (File) content;
        new StringBuilder().append(task.emotionPackage.name).append(":buildDownloadRequest onFailure");
        super.onFailure(error, file);
        // State 2 is not 1, so the manager's download() removes this task and does not block a new
        // download of the same name.
        task.emotionPackage.mProgress = 0;
        task.state = 2;
        task.emotionPackage.mStatus = 2;
        if (task.emotionPackage instanceof BigEmotionPkg) {
            BigEmotionPkg emotion = (BigEmotionPkg) task.emotionPackage;
            if (emotion.progressListener != null) {

                emotion.progressListener.onProgressChanged(task.emotionPackage.mProgress, task.emotionPackage.mStatus);
            }
        }
    }
}
