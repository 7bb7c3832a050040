/*
 * Feeds an MP3 stream to a StreamDataTreator in chunks of up to 512 bytes, then sends an end or
 * error packet. When the file cache already holds the URL, run() plays from the cache. Otherwise
 * it downloads over HTTP, writing each chunk both to a temporary cache entry and to the treator,
 * and commits the entry under the URL when the stream ends. Every read checks shouldAbort(), and
 * every download read also checks the network first; a stop or failure deletes the temporary
 * entry. After run(), reset() clears the URL, counters and treator.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.cache.file.FileCacheProvider;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MP3DataProvideTask implements MyService.ServiceTask {

    private String TAG;
    
    private String mUrl;

    private StreamDataTreator<MP3Data> dataTreator;

    private MP3DataProviderListener listener;

    private FileCacheProvider fileCache;

    /**
     * Running total of bytes sent on; as a float, ratio() can divide it without integer
     * truncation.
     */
    private float bytesRead;

    /**
     * Taken from the Content-Length header when downloading, or from the cached file size; zero
     * when the header is missing or unparsable.
     */
    private float contentLength;

    private boolean stopped = false;

    private static final int ERROR_NETWORK = 1;

    private static final int ERROR_FILE = 2;

    /**
     * Each chunk holds at most this many bytes; a short read sends a smaller length with the same
     * array.
     */
    private static int BUFFER_SIZE = 512;
    
    @Override
    public final void stopTask() {
        // Only sets the flag; a loop notices it at the next shouldAbort(), after any blocking read
        // has returned.
        stopped = true;
        listener = null;
    }
    
    private void reset() {
        mUrl = null;
        bytesRead = 0;
        dataTreator = null;
        contentLength = 0;
    }

    /**
     * With no header, parseLong(null) throws NumberFormatException, which is caught here, so the
     * result stays 0.
     */
    private static long getContentLength(HttpURLConnection con) {
        long contentLength = 0;
        if (con != null) {
            String sLength = con.getHeaderField("Content-Length");
            try {
                contentLength = Long.parseLong(sLength);
            } catch (Exception ex) {
            }
        }
        return contentLength;
    }

    private void dispatch(MP3Data data) {
        // Runs the treator synchronously on this task's thread; after reset() the treator is null
        // and this throws.
        dataTreator.process(data);
    }
    
    private void clearListener(MP3DataProviderListener listener) {
        this.listener = null;
    }
    

    private void setDataTreator(StreamDataTreator<MP3Data> treator) {
        this.dataTreator = treator;
    }

    private void notifyProgress(float progress) {
        if (listener == null) {
        }
    }

    private boolean shouldAbort() {
        boolean abort = false;
        if (Thread.interrupted() || stopped) {
            abort = true;
        } else {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                abort = true;
                e.printStackTrace();
            }
        }
        return abort;
    }

    private void sendEnd() {
        MP3Data control = new MP3Data();
        control.length = -1;
        dispatch(control);
    }

    private void checkListenerStart() {
        if (listener == null) {
        }
    }
    
    private void downloadToCache() {
        boolean abort = false;
        String key = fileCache.createTemporaryKey();
        OutputStream cout = fileCache.openOutputStream(key);
        // If the cache output cannot be opened, a file error is sent and nothing is downloaded.
        if (cout == null) {
            sendError(ERROR_FILE);
        } else {
            cout = new BufferedOutputStream(cout);
            InputStream is = null;
            HttpURLConnection http = null;
            try {
                URL url = new URL(mUrl);
                http = (HttpURLConnection) url.openConnection();
                http.setRequestProperty("RANGE", "bytes=0-");
                is = http.getInputStream();
                contentLength = getContentLength(http);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count;
                while (!abort) {
                    // Checked before every read; when the network is gone, checkNetworkAvailable
                    // has already sent the error and deleted the entry, so the loop only has to
                    // stop.
                    abort = checkNetworkAvailable(key);
                    if (!abort) {
                        count = is.read(buffer);
                        // Flushing before the commit makes sure the cached file holds every byte;
                        // the end packet goes out before the commit.
                        if (count == -1) {
                            cout.flush();
                            sendEnd();
                            fileCache.commitFile(key, mUrl);
                            break;
                        } else {
                            abort = shouldAbort();
                            // A stop sends an end packet rather than an error, discards the
                            // partial file and drops the chunk just read.
                            if (abort) {
                                sendEnd();
                                fileCache.deleteHashedFile(key);
                            } else {
                                addProgress(count);
                                cout.write(buffer, 0, count);
                                sendChunk(buffer, count);
                                // A new array is needed for each chunk because sendChunk hands
                                // this array itself to the treator, which may still hold it after
                                // the next read.
                                buffer = new byte[BUFFER_SIZE];
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // A malformed URL, a failed connection or an HTTP error status all arrive as
                // IOException and count as network errors.
                abort = true;
                sendError(ERROR_NETWORK);
                fileCache.deleteHashedFile(key);
                e.printStackTrace();
            } catch (Exception e) {
                sendError(ERROR_NETWORK);
                abort = true;
                fileCache.deleteHashedFile(key);
                e.printStackTrace();
            } finally {
                closeQuietly(is);
                if (http != null) {
                    http.disconnect();
                }
                closeQuietly(cout);
            }
        }

    }

    private void playFromCache() {
        InputStream is = fileCache.openInputStream(mUrl);
        // An unreadable entry is deleted and the file is downloaded again in its place.
        if (is == null) {
            fileCache.deleteHashedFile(mUrl);
            /* 重新下载一次 */
            downloadToCache();
            reset();
        } else {
            boolean abort = false;
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            contentLength = fileCache.getFileSize(mUrl);
            // A size below one byte counts as a broken entry: it sends a file error, deletes the
            // entry and sends no end packet.
            if (contentLength < 1) {
                sendError(ERROR_FILE);
                closeQuietly(is);
                fileCache.deleteHashedFile(mUrl);
            } else {
                try {
                    while (!abort) {
                        count = is.read(buffer);
                        if (count == -1) {
                            break;
                        } else {
                            abort = shouldAbort();
                            if (!abort) {
                                addProgress(count);
                                sendChunk(buffer, count);
                                buffer = new byte[BUFFER_SIZE];
                            }
                        }
                    }
                    // Sent whether the loop stopped at end of file or on a stop, but not after a
                    // read error.
                    sendEnd();
                } catch (IOException e) {
                    sendError(ERROR_FILE);
                } catch (Exception e) {
                    sendError(ERROR_FILE);
                } finally {
                    closeQuietly(is);
                }
            }
        }
    }

    private static void closeQuietly(Closeable closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (IOException e) {
            }
        }
    }

    private static boolean isHttpUrl(String url) {
        // Any string starting with http passes, https included; null or empty gives false.
        return TextUtils.isEmpty(url) ? false : url.startsWith("http");
    }

    /**
     * Returns true to abort; the error packet and the deletion happen here so the caller only has
     * to stop.
     */
    private boolean checkNetworkAvailable(String key) {
        boolean abort = false;
        NetworkInfo active  = ((ConnectivityManager) RenrenApplication.getContext()
                 .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (active == null || !active.isAvailable()) {
            sendError(ERROR_NETWORK);
            fileCache.deleteHashedFile(key);
            abort = true;
        }
        return abort;
    }

    private void addProgress(int count) {
        if (count > 0) {
            bytesRead += count;
        }
    }

    private void sendError(int type) {
        MP3Data err = new MP3Data();
        err.length = -1000;
        err.errorType = type;
        dispatch(err);
    }

    private void sendChunk(byte[] data, int length) {
        MP3Data chunk = new MP3Data();
        chunk.data = data;
        chunk.length = length;
        dispatch(chunk);
    }

    private void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * Returns 0 when the length is unknown; for example, 256 of 1024 bytes gives 0.25.
     */
    private static float ratio(float contentLength, float bytesRead) {
        float ratio = 0;
        if (contentLength != 0) {
            ratio = bytesRead / contentLength;
        }
        return ratio;
    }

    public interface MP3DataProviderListener {

        public void onCacheHit();

        public void onDownloadDone();
    }

    @Override
    public void run() {
        // The cache is checked first, so a cached entry plays even for a non-HTTP URL; only
        // uncached non-HTTP URLs get a file error.
        boolean isCheck = fileCache.hasFile(mUrl);
        if (isCheck) {
            playFromCache();
            reset();
        } else {
            if (!isHttpUrl(mUrl)) {
                sendError(ERROR_FILE);
            } else {
                downloadToCache();
                reset();
            }
        }
    }

}
