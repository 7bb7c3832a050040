package com.meltavex.camera.android.downloadWithNotify;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载管理：每个保存路径同时只有一个下载任务，状态通过OnFileDownloadListener在主线程回调。
 */
public class DownloadManager {
    private static DownloadManager instance;

    private final Map<String, Task> tasks = new HashMap<String, Task>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /** resume为true时从已下载的部分续传 */
    public void startDownload(DownloadBaseInfo info, String path, OnFileDownloadListener listener, boolean resume) {
        final Task task = new Task(info, path, listener, resume);
        synchronized (tasks) {
            if (tasks.containsKey(path)) {
                return;
            }
            tasks.put(path, task);
        }
        new Thread(task).start();
    }

    /** 在当前线程下载，没有回调 */
    public void download(DownloadBaseInfo info, String path) {
        Task task = new Task(info, path, null, false);
        synchronized (tasks) {
            if (tasks.containsKey(path)) {
                return;
            }
            tasks.put(path, task);
        }
        task.run();
    }

    public boolean isDownloading(DownloadBaseInfo info, String path) {
        synchronized (tasks) {
            return tasks.containsKey(path);
        }
    }

    public void cancelDownload(DownloadBaseInfo info, String path) {
        synchronized (tasks) {
            Task task = tasks.get(path);
            if (task != null) {
                task.cancelled = true;
            }
        }
    }

    public void stopAll() {
        synchronized (tasks) {
            for (Task task : tasks.values()) {
                task.cancelled = true;
            }
        }
    }

    public void cancelAllNotifications() {
        ArrayList<Task> running;
        synchronized (tasks) {
            running = new ArrayList<Task>(tasks.values());
        }
        for (Task task : running) {
            if (task.listener instanceof onProgressDownloadListener) {
                onProgressDownloadListener listener = (onProgressDownloadListener) task.listener;
                listener.notificationManager.cancel(listener.notificationId);
            }
        }
    }

    private class Task implements Runnable {
        final DownloadBaseInfo info;
        final String path;
        final OnFileDownloadListener listener;
        final boolean resume;
        volatile boolean cancelled;
        private int lastPercent = -1;

        Task(DownloadBaseInfo info, String path, OnFileDownloadListener listener, boolean resume) {
            this.info = info;
            this.path = path;
            this.listener = listener;
            this.resume = resume;
        }

        @Override
        public void run() {
            post(0, 0);
            int result;
            try {
                result = transfer() ? 4 : 2;
            } catch (IOException e) {
                e.printStackTrace();
                result = 3;
            }
            synchronized (tasks) {
                tasks.remove(path);
            }
            post(result, path);
        }

        /** 返回false表示被取消 */
        private boolean transfer() throws IOException {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long offset = resume && file.exists() ? file.length() : 0;
            HttpURLConnection connection = (HttpURLConnection) new URL(info.downloadUrl).openConnection();
            if (offset > 0) {
                connection.setRequestProperty("RANGE", "bytes=" + offset + "-");
            }
            try {
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("http " + code);
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    offset = 0;
                }
                long total = offset + connection.getContentLength();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file, offset > 0);
                try {
                    byte[] buffer = new byte[8192];
                    long done = offset;
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        if (cancelled) {
                            return false;
                        }
                        out.write(buffer, 0, count);
                        done += count;
                        if (total > 0) {
                            post(1, (int) (done * 100 / total));
                        }
                    }
                } finally {
                    in.close();
                    out.close();
                }
                return !cancelled;
            } finally {
                connection.disconnect();
            }
        }

        /** what: 0 开始, 1 进度, 2 取消, 3 失败, 4 完成 */
        private void post(final int what, final Object arg) {
            if (listener == null || (what == 1 && arg.equals(lastPercent))) {
                return;
            }
            if (what == 1) {
                lastPercent = (Integer) arg;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (what) {
                        case 0:
                            listener.onStart(info);
                            break;
                        case 1:
                            listener.onProgress(info, (Integer) arg, 100);
                            break;
                        case 2:
                            listener.onFinish(info);
                            break;
                        case 3:
                            listener.onFailed(info);
                            break;
                        default:
                            listener.onFailedWithMessage(info, (String) arg);
                            break;
                    }
                }
            });
        }
    }
}
