/*
 * Downloads a GIF cover in the background and passes its local path to the fragment.
 * doInBackground expects exactly two strings, the URL and the destination path. It writes the
 * response body to a temporary file next to the destination and renames that file into place,
 * setting downloadedPath along the way. onPostExecute runs on the main thread and shows the GIF on
 * success, or clears the fragment's gifUrl on failure.
 */
package com.meltavex.camera.android.profile;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class UserFragment2$GifTask extends AsyncTask {
    private String downloadedPath;
    private UserFragment2 fragment;

    UserFragment2$GifTask(UserFragment2 userFragment2) {
        this.fragment = userFragment2;
    }

    // Downloads strArr[0] into a temporary file and renames it to strArr[1] when complete
    private Boolean downloadGif(String... strArr) {
        // Any argument count other than two (a URL and a path) returns false without touching the
        // network.
        if (strArr.length != 2) {
            return Boolean.valueOf(false);
        }
        HttpURLConnection httpURLConnection = null;
        FileOutputStream fileOutputStream = null;
        try {
            String url = strArr[0];
            String path = strArr[1];
            // Writing to the path plus "_l", for example /x/cover.gif_l, keeps a partial download
            // from appearing under the final name.
            String tempPath = new StringBuilder(String.valueOf(path)).append("_l").toString();
            File file = new File(tempPath);
            fileOutputStream = new FileOutputStream(file);
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            // Asks for the whole body from byte 0, so either a 200 or a 206 reply falls in the
            // accepted 2xx range.
            httpURLConnection.setRequestProperty("RANGE", "bytes=0-");
            // The connect and the read each time out after 30 seconds. A timeout ends in the catch
            // block with a false result.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.connect();
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode >= 200 && responseCode < 300) {
                InputStream inputStream = httpURLConnection.getInputStream();
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                File file2 = new File(path);
                // Set before the rename, so a false result can still leave a path here.
                // onPostExecute reads it only on success.
                this.downloadedPath = file2.getAbsolutePath();
                inputStream.close();
                fileOutputStream.close();
                return Boolean.valueOf(file.renameTo(file2));
            }
            return Boolean.valueOf(false);
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.valueOf(false);
        } finally {
            // Runs on every path, including the early non-2xx return. It disconnects and closes
            // the stream again; a second close on the stream is harmless.
            try {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Holds the same steps as onPostExecute.
     */
    private void onDownloadFinished(Boolean success) {
        if (success.booleanValue()) {
            this.fragment.showGif(this.downloadedPath);
        } else {
            this.fragment.gifUrl = "";
        }
        super.onPostExecute(success);
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return downloadGif((String[]) objArr);
    }

    @Override
    protected void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        // downloadedPath is read only on success, so a path left behind by a failed rename is
        // never shown.
        if (success.booleanValue()) {
            this.fragment.showGif(this.downloadedPath);
        } else {
            this.fragment.gifUrl = "";
        }
        super.onPostExecute(success);
    }
}
