/*
 * Resolves an audio source to a local file path: run uses a local path directly when it exists,
 * uses the FileCacheProvider's entry when an http address is already cached, and otherwise streams
 * the address over HTTP into a temporary cache entry that is committed under that address when the
 * stream ends. Each outcome (already present, per-chunk progress, finish, cancel, error) is
 * wrapped in a DownLoadNotify and pushed onto an unbounded queue that consumers read through
 * getNotifyQueue, while the task's own state and error fields are updated as each notify is
 * posted. setUrl must be called before run, and stopTask or a thread interrupt ends the copy loop
 * between reads.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

import com.meltavex.camera.android.cache.file.FileCacheProvider;
import com.meltavex.camera.android.utils.Methods;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;

public class SoundMediaDataTask implements MyService.ServiceTask {
    private FileCacheProvider cacheProvider;
    private LinkedBlockingQueue<DownLoadNotify> notifyQueue;
    private DataDownLoadCallBack callBack;
    /**
     * Holds the last error posted; it is set only by postNotify or reportError.
     */
    private SoundMediaDataTask.DownLoadError error = null;// 当前下载的Error

    private int notifyCount;
    private String filePath;// 当前保存的文件位置
    private String url; // 远程文件地址
    private boolean stopped = false;

    /**
     * Taken from the Content-Length header; stays 0 when the header is missing or cannot be
     * parsed.
     */
    private float totalBytes;// 文件总大小
    /**
     * Running sum of bytes written by the copy loop, so progress values are absolute byte counts
     * rather than fractions.
     */
    private float downloadedBytes;// 已经下载的大小

    /**
     * Changes only through setState, which postNotify calls for every notify it receives.
     */
    private SoundMediaDataTask.DownLoadState state = DownLoadState.DOWNLOAD_IDLE;// 当前状态

    /**
     * ERROR_SOURCE marks a missing local file, ERROR_FILE a cache entry that could not be opened
     * or committed, and ERROR_NET a non-2xx reply, lost network or any exception during the
     * transfer.
     */
    public static enum DownLoadError {
        ERROR_UNKNOW, ERROR_SOURCE, ERROR_FILE, ERROR_NET
    }

    public static enum DownLoadState {
        /**
         * Posted when the source is already available locally, so no download takes place.
         */
        DOWNLOAD_FILEEXIST, // from local file
        DOWNLOAD_IDLE, DOWNLOAD_READY,// 准备下载
        DOWNLOAD_START,// 开始下载
        DOWNLOAD_ING, DOWNLOAD_FINISH,// 下载完毕
        DOWNLOAD_CANCEL, // 取消
        DOWNLOAD_ERROR,// 错误
    }

    public static interface DataDownLoadCallBack {
        public void onFileExist();

        public void onReady();

        public void onStart();

        public void onProgress();

        public void onFinish();

        public void onStateChanged();

        public void onCancel();

        public void onError(SoundMediaDataTask.DownLoadError error);
    }

    /**
     * A null connection, a missing header (parseLong(null) throws) or malformed text all fall back
     * to 0; a header of "1048576" yields 1048576.
     */
    private static long getContentLength(HttpURLConnection conn) {
        long contentLength = 0;

        if (conn != null) {
            String contentLengthTxt = conn.getHeaderField("Content-Length");
            try {
                contentLength = Long.parseLong(contentLengthTxt);
            } catch (final Exception e) {
            }
        }

        return contentLength;
    }

    @Override
    public final void stopTask() {
        // Only a flag; the copy loop reads it after each read that returns data, so a download in
        // progress stops before writing that chunk.
        stopped = true;
    }

    /**
     * Message placed on the notify queue; the error constructor always fixes the state to
     * DOWNLOAD_ERROR.
     */
    public static class DownLoadNotify {
        private float progress;
        private SoundMediaDataTask.DownLoadState state;
        private String path;
        private byte[] data;
        private SoundMediaDataTask task;
        private SoundMediaDataTask.DownLoadError error;

        public DownLoadNotify(SoundMediaDataTask r, byte[] b, SoundMediaDataTask.DownLoadState ds, String p) {
            this(r, b, ds, null, p);
        }

        public DownLoadNotify(SoundMediaDataTask r, DownLoadState ds, String p) {
            this(r, null, ds, null, p);
        }

        public DownLoadNotify(SoundMediaDataTask r, DownLoadError e) {
            this(r, null, DownLoadState.DOWNLOAD_ERROR, e, null);
        }

        private DownLoadNotify(SoundMediaDataTask r, byte[] b, SoundMediaDataTask.DownLoadState ds,
                SoundMediaDataTask.DownLoadError e, String p) {
            this.state = ds;
            this.error = e;
        }

        /**
         * download sets this to the cumulative byte count, e.g. 16384 after two full 8192-byte
         * reads.
         */
        public final void setProgress(float p) {
            this.progress = p;
        }

        public final float getProgress() {
            return progress;
        }

        public final SoundMediaDataTask.DownLoadState getState() {
            return state;
        }

        public final SoundMediaDataTask.DownLoadError getError() {
            return error;
        }
    }

    private void reportError(SoundMediaDataTask.DownLoadError error) {
        // The state is set before the error and the callback, so the callback already sees
        // DOWNLOAD_ERROR through getState.
        setState(DownLoadState.DOWNLOAD_ERROR);
        this.error = error;
        if (callBack != null) {
            callBack.onError(this.error);
        }
        new StringBuilder("download_error:").append(this.error.name());
    }

    private boolean shouldStop() {
        // Thread.interrupted also clears the interrupt flag, so an interrupt is acted on once.
        return Thread.interrupted() || stopped;
    }

    public SoundMediaDataTask(final FileCacheProvider cacheProvider) {
        this.cacheProvider = cacheProvider;
        if (notifyQueue == null) {
            notifyQueue = new LinkedBlockingQueue<SoundMediaDataTask.DownLoadNotify>();
        }
    }

    public final void setCallBack(SoundMediaDataTask.DataDownLoadCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Handles the error first (state, field, onError callback), then applies the notify's own
     * state, then enqueues; a null notify does nothing.
     */
    private void postNotify(DownLoadNotify n) {
        if (n == null)
            return;

        if (n.getError() != null) {
            SoundMediaDataTask.DownLoadError e = n.getError();
            setState(DownLoadState.DOWNLOAD_ERROR);
            this.error = e;
            if (callBack != null) {
                callBack.onError(error);
            }
            new StringBuilder("download_error:").append(this.error.name());
        }

        if (n.getState() != null) {

            setState(n.getState());
        }

        // Recreates the queue if it is missing so offer never meets null.
        if (notifyQueue == null) {
            notifyQueue = new LinkedBlockingQueue<SoundMediaDataTask.DownLoadNotify>();
        }
        // The queue has no capacity bound, so offer always accepts n without waiting.
        notifyQueue.offer(n);
    }

    public final LinkedBlockingQueue<SoundMediaDataTask.DownLoadNotify> getNotifyQueue() {
        return notifyQueue;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final SoundMediaDataTask.DownLoadState getState() {
        return state;
    }

    private void setState(SoundMediaDataTask.DownLoadState state) {
        if (callBack != null) {
            if (this.state.equals(state)) {

            }
        }
        this.state = state;
        new StringBuilder("download_state:").append(this.state.name());
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        boolean exists = false;
        String hashedFilePath = null;
        /*
         * 先去检查本地是否有文件
         */
        if (isHttpUrl()) {
            if (cacheProvider != null) {
                exists = cacheProvider.hasFile(url);
                if (exists) {
                    hashedFilePath = cacheProvider.getHashedFilePath(url);
                }
            }
        } else {
            File f = new File(url);
            exists = f.exists();
            if (!exists) {
                postNotify(new DownLoadNotify(this, DownLoadError.ERROR_SOURCE));
                return;
            } else {
                // For a local file the path itself is the result; nothing is copied.
                hashedFilePath = url;
            }
        }

        if (exists) {
            this.filePath = hashedFilePath;
            postNotify(new DownLoadNotify(this, DownLoadState.DOWNLOAD_FILEEXIST, hashedFilePath));
        } else {
            download();
        }
    }

    private boolean isHttpUrl() {
        // A case-sensitive prefix test, so both http and https addresses count.
        return url != null && url.startsWith("http");
    }

    private void download() {

        String filename;
        OutputStream output;
        HttpURLConnection conn = null;
        try {
            // The temporary entry is created before connecting; each later failure path deletes
            // it. A null cacheProvider throws here and is reported as ERROR_FILE.
            filename = cacheProvider.createTemporaryKey();
            output = new BufferedOutputStream(cacheProvider.openOutputStream(filename));
        } catch (final Exception e) {
            postNotify(new DownLoadNotify(this, DownLoadError.ERROR_FILE));
            e.printStackTrace();
            return;
        }

        InputStream is = null;
        try {
            // READY is recorded without a notify being queued.
            setState(DownLoadState.DOWNLOAD_READY);
            final URL url = new URL(this.url);
            conn = (HttpURLConnection) url.openConnection();
            // Requests the whole resource from byte 0; a 206 reply still falls inside the accepted
            // 2xx range.
            conn.setRequestProperty("RANGE", "bytes=0-");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.connect();

            int responseCode = conn.getResponseCode();
            if (responseCode >= 200 && responseCode < 300) {
            } else {
                postNotify(new DownLoadNotify(this, DownLoadError.ERROR_NET));
                cacheProvider.deleteTemporaryFile(filename);
                return;
            }

            is = conn.getInputStream();

            totalBytes = getContentLength(conn);

            this.setState(DownLoadState.DOWNLOAD_START);
            if (callBack != null) {
                callBack.onStart();
            }

            byte[] buffer = new byte[8192];
            int count;
            // The loop also ends when no network is connected, which is then reported as ERROR_NET
            // after the loop.
            while (Methods.isConnectedAnyNetwork()) {
                count = is.read(buffer);
                // End of stream is checked before the stop flag, so a stop requested during the
                // final read still lets the file commit.
                if (count == -1) {
                    output.flush();
                    boolean res = cacheProvider.commitFile(filename, this.url);
                    // If the commit fails, ERROR_FILE is posted and the temporary file is removed.
                    if (res) {
                        // 保存的位置
                        this.filePath = cacheProvider.getHashedFilePath(this.url);
                        new StringBuilder("finish:").append(this.filePath);
                        DownLoadNotify n = new DownLoadNotify(this, DownLoadState.DOWNLOAD_FINISH, filePath);
                        postNotify(n);
                    } else {
                        postNotify(new DownLoadNotify(this, DownLoadError.ERROR_FILE));
                        cacheProvider.deleteTemporaryFile(filename);
                    }

                    if (callBack != null) {
                    }

                    return;
                } else if (shouldStop()) {
                    postNotify(new DownLoadNotify(this, DownLoadState.DOWNLOAD_CANCEL, null));
                    cacheProvider.deleteTemporaryFile(filename);

                    if (callBack != null) {
                    }
                    return;
                } else {
                    // Each chunk is written and flushed before its notify is posted, and filePath
                    // points at the temporary file, so a consumer sees data already on disk.
                    output.write(buffer, 0, count);
                    output.flush();
                    new StringBuilder().append(count);
                    downloadedBytes += count;

                    this.filePath = cacheProvider.getFilePath(filename);
                    DownLoadNotify n = new DownLoadNotify(this, buffer, DownLoadState.DOWNLOAD_ING, filePath);
                    n.setProgress(downloadedBytes);
                    postNotify(n);
                }
            }

            /*
             * 网络不可用
             */
            postNotify(new DownLoadNotify(this, DownLoadError.ERROR_NET));
            cacheProvider.deleteTemporaryFile(filename);
        } catch (final Exception e) {
            // Any exception, including a 30-second connect or read timeout, is reported as
            // ERROR_NET and the temporary entry is removed.
            postNotify(new DownLoadNotify(this, DownLoadError.ERROR_NET));
            cacheProvider.deleteTemporaryFile(filename);
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early returns, closing input, connection and
            // output in that order.
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
            closeQuietly(output);
        }
    }

    /**
     * Swallows IOException from close so cleanup in the finally block cannot throw.
     */
    private static void closeQuietly(Closeable source) {
        try {
            if (null != source) {
                source.close();
            }
        } catch (IOException e) {
            // ignore
        }
    }
}
