/*
 * One download job per emotion package. The constructor derives a file path under the package's
 * storage directory, checks that the path stays inside it, and builds a foreground HTTP download
 * whose handler and host both refer to this task. run() calls the request's executeSync on the
 * executor thread. Progress and completion reach the UI through a weakly held Handler as message
 * what 0, and cancel() stops the request and resets state.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.newnet.HttpManager;
import com.meltavex.newnet.HttpRequestWrapper;
import com.meltavex.newnet.IRequestHost;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class DIYEmotionDownLoadManager$DownloadTask implements Runnable {

    /**
     * Reported through the request host; cancel() clears it.
     */
    public boolean                          active = true;
    public int                              state  = 0;                        // 0:init;1:loading;2:download
                                                                                // failed;3:download success
    private int                             retryCount;

    private HttpRequestWrapper              request;

    public DIYEmotionPackage                emotionPackage;

    /**
     * Held weakly so the task does not keep the Handler alive; messages are skipped when it was
     * never set or has been collected.
     */
    public WeakReference<Handler>           handlerRef;

    // Called from the response handler; only every fifth percent is reported.
    static void applyProgress(DIYEmotionDownLoadManager$DownloadTask task, int progress, int total) {

        // A progress of 40 sets state 1, stores 40 and posts what 0, while 41 changes nothing.
        if (progress % 5 != 0) {
            return;
        }
        if (task.state != 1) {
            task.state = 1;
        }
        task.emotionPackage.mProgress = progress;
        if (task.handlerRef != null) {
            Handler handler = task.handlerRef.get();
            if (handler != null) {
                Methods.logInfo("emotionqbb1", "sendMessage");
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Instance version of applyProgress with the same multiple-of-5 filter, switch to state 1 and
     * Handler message.
     */
    private void updateProgress(int progress) {

        if (progress % 5 != 0) {
            return;
        }
        if (state != 1) {
            state = 1;
        }
        emotionPackage.mProgress = progress;
        if (handlerRef != null) {
            Handler handler = handlerRef.get();
            if (handler != null) {
                Methods.logInfo("emotionqbb1", "sendMessage");
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        }
    }

    public DIYEmotionDownLoadManager$DownloadTask(DIYEmotionPackage emotionPackage) {

        this.request = null;
        this.emotionPackage = emotionPackage;

        // A big package whose URL ends in "/cats.zip" saves to bigEmotionDir + "cats.zip"; a DIY
        // package named "smile" saves to diyDir + "smile.zip". A URL with no "/" gives index -1,
        // so the whole URL is appended.
        String savePath = emotionPackage instanceof BigEmotionPkg ? DIYEmotionDownLoadManager.bigEmotionDir : DIYEmotionDownLoadManager.diyDir;
        String baseDir = savePath;
        new StringBuilder("SavePath:   ").append(savePath);
        new StringBuilder("DownloadFileName :   ").append(emotionPackage.name);
        new StringBuilder("DownloadURL :   ").append(emotionPackage.downloadUrl);
        if (emotionPackage instanceof BigEmotionPkg) {
            int index = emotionPackage.downloadUrl.lastIndexOf("/");
            savePath = savePath + emotionPackage.downloadUrl.substring(index + 1);
        } else {
            savePath = savePath + emotionPackage.name + ".zip";
        }
        // Runs before the request is built, so a package name such as "../x" throws before any
        // download starts.
        checkInsideDir(baseDir, savePath);
        buildRequest(emotionPackage.downloadUrl, savePath);
    }

    /**
     * Compares canonical paths, which resolve ".." segments. The target must lie strictly below
     * base, so base itself or a sibling such as ".DIYEmotionOld/x" fails the check. An IOException
     * is rethrown as IllegalArgumentException.
     */
    private static void checkInsideDir(String baseDir, String path) {

        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            if (!target.startsWith(base + File.separator)) {
                throw new IllegalArgumentException("Download path is outside of " + baseDir);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The handler and host both hold this task, so their callbacks write directly into its fields.
     */
    private void buildRequest(String url, String savePath) {

        this.request = HttpManager.download2(url, savePath,
                new DIYEmotionDownLoadManager$DownloadTask$1(this));
        new StringBuilder("DownloadTask Url:").append(request.getUrl());
        IRequestHost callback = new DIYEmotionDownLoadManager$DownloadTask$2(this);
        this.request.setPriority(HttpRequestWrapper.HttpPriority.Foreground);
        this.request.setRequestHost(callback);
    }

    /**
     * Clearing active makes the request host report the task as inactive. State 0 lets the manager
     * replace this task instead of blocking on it.
     */
    public final void cancel() {

        if (this.request != null) {
            this.request.cancel(true);
        }
        this.active = false;
        this.state = 0;
    }

    public final void setHandler(Handler handler) {

        this.handlerRef = new WeakReference<Handler>(handler);
    }

    /**
     * Returns null when no Handler was set or the Handler has been collected.
     */
    public final Handler getHandler() {

        if (handlerRef != null && handlerRef.get() != null) {
            return handlerRef.get();
        }
        return null;
    }

    @Override
    public void run() {

        new StringBuilder("Start download for: ").append(emotionPackage.name);
        // The manager's single-thread executor runs this, so a queued download waits until this
        // call returns.
        request.executeSync();
    }
}
