/*
 * Uploads the current user's chat log files one at a time and deletes each file once its upload
 * succeeds. scanAndUpload lists the log directory, deletes files older than three days and queues
 * the rest whose names contain the user id into pendingLogs. It then calls uploadNext. uploadNext
 * takes the head of the queue, requests a timestamp and token, and uploads the file. Its success
 * callback deletes the file, dequeues it and calls uploadNext again until the queue is empty.
 * startUploadTask registers a repeating alarm whose broadcast, through TalkLogTaskReceiver, runs a
 * Wi-Fi-only scan every two hours.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.video.FileUploader$UploadListener;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.utils.TLog;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.video.FileUploader;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public enum TalkLogUploader {
    INSTANCE;
    /**
     * Alarm repeat period of two hours (7,200,000 ms), also used as the delay before the first
     * alarm.
     */
    private final long uploadInterval = TimeUnit.HOURS.toMillis(2);
    /**
     * Age limit measured from last modification. A file older than three days (259,200,000 ms) is
     * deleted instead of uploaded.
     */
    private final long expireDuration = TimeUnit.DAYS.toMillis(3);
    private final String userIdPrefix = Variables.user_id + "";
    /**
     * Looked up from the system service on the first startUploadTask call and reused after that.
     */
    private AlarmManager alarmManager;

    /**
     * Queue of log file paths. uploadNext always works on the entry at index 0, and an entry
     * leaves the queue only when its upload succeeds.
     */
    ArrayList<String> pendingLogs = new ArrayList<String>();

    /**
     * With notify set, toasts report a missing session key, a failed upload and, once the queue is
     * empty, completion. A missing session key stops the chain and leaves the queue unchanged.
     */
    final void uploadNext(final boolean notify) {
        if (pendingLogs != null && pendingLogs.size() > 0) {
            final String current = pendingLogs.get(0);
            if (TextUtils.isEmpty(ServiceProvider.sessionKey)) {
                if (notify) {
                    Methods.showToast("用户信息获取失败", false);
                }
                return;
            }

            final long start = System.currentTimeMillis();
            // The listener captures current, so a success removes exactly the path that was
            // uploaded.
            final FileUploader$UploadListener uploadListener = new FileUploader$UploadListener() {

                @Override
                public void onSuccess(String vid) {
                    Methods.log("onSuccess");
                    // The chain moves forward only from here. Each success starts the next upload,
                    // so files go up strictly one after another.
                    Methods.deleteFile(new File(current));
                    removePending(current);
                    uploadNext(notify);
                }

                @Override
                public void onFailed(int code, String message) {
                    // On failure, the path stays at the head of the queue and no further upload
                    // starts. The next scanAndUpload call tries that same path again.
                    Methods.log("onFailed : " + message);
                    if (notify) {
                        Methods.showToast("日志上传失败 " + message, true);
                    }
                }

                @Override
                public void onProgress(int progress) {
                    Methods.log("progress: " + progress);
                }
            };

            // Each upload first fetches a fresh ts and token. If the reply is not an error-free
            // JSON object with a non-empty token, nothing is uploaded, no listener callback fires,
            // and the path stays queued.
            ServiceProvider.getLetvToken(new INetResponse() {
                public void response(INetRequest req, JsonValue response) {
                    if (response != null && response instanceof JsonObject) {
                        JsonObject json = (JsonObject) response;

                        if (Methods.noError(req, json)) {
                            if (null != json) {
                                long ts = json.getNum("ts");
                                String token = json.getString("token");

                                if (!TextUtils.isEmpty(token)) {
                                    FileUploader.INSTANCE.upload(RenrenApplication
                                            .getContext(),
                                            "YOUR_APP_ID",
                                            "YOUR_APP_SECRET",
                                            Variables.user_id + "", ts + "",
                                            token, current,
                                            1,
                                            uploadListener);
                                }
                            }
                        }
                    }
                }
            });
        } else { // no more
            // Also reached on the first call after a scan that queued nothing, so a notifying scan
            // with no files still reports completion.
            if (notify) {
                Methods.showToast("日志上传完成", false);
            }
        }
    }

    private void removePending(String path) {
        if (pendingLogs != null && pendingLogs.size() > 0) {
            // Removes the first entry equal to path. scanAndUpload never adds a path that is
            // already in the queue.
            pendingLogs.remove(path);
        }
    }

    /**
     * Uploads one given path with the same token request and listener steps as uploadNext. On
     * success it deletes the file, drops the path from the queue if it is there, then continues
     * with uploadNext.
     */
    private void uploadLog(final String path, final boolean notify) {
        if (TextUtils.isEmpty(ServiceProvider.sessionKey)) {
            if (notify) {
                Methods.showToast("用户信息获取失败", false);
            }
            return;
        }

        final long start = System.currentTimeMillis();
        final FileUploader$UploadListener uploadListener = new FileUploader$UploadListener() {

            @Override
            public void onSuccess(String vid) {
                Methods.log("onSuccess");
                Methods.deleteFile(new File(path));
                removePending(path);
                uploadNext(notify);
            }

            @Override
            public void onFailed(int code, String message) {
                Methods.log("onFailed : " + message);
                if (notify) {
                    Methods.showToast("日志上传失败 " + message, true);
                }
            }

            @Override
            public void onProgress(int progress) {
                Methods.log("progress: " + progress);
            }
        };

        ServiceProvider.getLetvToken(new INetResponse() {
            public void response(INetRequest req, JsonValue response) {
                if (response != null && response instanceof JsonObject) {
                    JsonObject json = (JsonObject) response;

                    if (Methods.noError(req, json)) {
                        if (null != json) {
                            long ts = json.getNum("ts");
                            String token = json.getString("token");

                            if (!TextUtils.isEmpty(token)) {
                                FileUploader.INSTANCE
                                        .upload(RenrenApplication.getContext(),
                                                "YOUR_APP_ID",
                                                "YOUR_APP_SECRET",
                                                Variables.user_id + "",
                                                ts + "",
                                                token, path,
                                                1,
                                                uploadListener);
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Has a side effect: an expired file is deleted here, so a scan both filters and cleans the
     * directory. Example: a file last changed 80 hours ago is past the 72-hour limit and is
     * removed, while one changed 70 hours ago is kept.
     */
    private boolean isFileValid(final File file) {
        boolean result = true;
        final long time = file.lastModified();
        long current = System.currentTimeMillis();
        if (current - time > expireDuration) { // 3天
            result = false;
            Methods.deleteFile(file);
        }
        return result;
    }

    /**
     * startLogUploadTask().
     */
    public final void startUploadTask() {
        Methods.log("startLogUploadTask()");
        Intent intent = new Intent(RenrenApplication.getContext(),
                TalkLogTaskReceiver.class);
        PendingIntent pending = PendingIntent.getBroadcast(
                RenrenApplication.getContext(), 0, intent, 0);
        long firstTime = SystemClock.elapsedRealtime();

        if (alarmManager == null) {
            alarmManager = (AlarmManager) RenrenApplication.getContext()
                    .getSystemService(Context.ALARM_SERVICE);
        }

        // Counts from elapsed time since boot, so clock changes do not shift the schedule. The
        // wakeup type wakes the device for each alarm, and the first one fires one interval from
        // now.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                firstTime + uploadInterval, uploadInterval, pending);
    }

    /**
     * scanAndUpload().
     * 
     * @param checkNetwork
     * @param notify
     *            是否提示上传结果
     */
    public final void scanAndUpload(final boolean checkNetwork,
            final boolean notify) {
        if (!checkNetwork
                || Methods.isWifiActive(RenrenApplication.getContext())) {
            File dir = TLog.getLogDir();
            File[] list;
            try {
                list = dir.listFiles();
                // listFiles returns null when the directory is missing or cannot be read. Then
                // nothing is queued, uploadNext is not called and no completion toast appears.
                if (list != null) {
                    File file;
                    if (list.length > 0) {
                        for (int i = 0; i < list.length; i++) {
                            if (!list[i].isDirectory()) {
                                // A file qualifies when its name contains the decimal user id as a
                                // substring. Subdirectories are skipped.
                                if (list[i].getName().indexOf(Variables.user_id + "") >= 0) {
                                    file = list[i];
                                    if (isFileValid(file)) {
                                        Methods.log("list : "
                                                + list[i].getPath());
                                        // A path already queued by an earlier scan is not
                                        // appended again.
                                        if (!pendingLogs.contains(list[i].getPath())) {
                                            pendingLogs.add(list[i].getPath());
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Called even when nothing new was queued, which lets a notifying scan report
                    // completion and restarts any path still queued from an earlier attempt.
                    uploadNext(notify);
                }
            } catch (Exception e) {

            }
        }
    }
}
