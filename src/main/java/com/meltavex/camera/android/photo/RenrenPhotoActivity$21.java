/*
 * Downloads the photo at the activity's current index over HTTP into a new file from
 * RenrenPhotoUtil.createGifFile, in 1024-byte chunks, and reports progress to the activity's
 * saveProgressHandler. A chunk is written only while guideDismissed is false; once it turns true
 * the loop stops early, sends message 4 and skips the gallery step. A finished download is added
 * to the gallery and shown in a toast with its file path, and a RenrenPhotoActivity$21$1 is posted
 * on guideLayout 100 ms later. An exception sends message 3. The finally block disconnects and
 * closes both streams again.
 */
package com.meltavex.camera.android.photo;

import android.os.Message;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.utils.Methods;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class RenrenPhotoActivity$21 implements Runnable {
    final RenrenPhotoActivity act;

    RenrenPhotoActivity$21(RenrenPhotoActivity renrenPhotoActivity) {
        this.act = renrenPhotoActivity;
    }

    @Override
    public void run() {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // The URL is taken from picsData.photoUrls at getCurrentIndex(). An index out of range
            // throws, and the catch turns that into message 3.
            URL url = new URL(this.act.picsData.photoUrls.get(this.act.getCurrentIndex()));
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.connect();
            inputStream = httpURLConnection.getInputStream();
            File createGifFile = RenrenPhotoUtil.createGifFile();
            fileOutputStream = new FileOutputStream(createGifFile);
            // getContentLength() returns -1 when the server sends no length, and the completion
            // check below accepts that case.
            int contentLength = httpURLConnection.getContentLength();
            int i = 0;
            boolean stopped = false;
            byte[] bArr = new byte[1024];
            while (true) {
                int read = inputStream.read(bArr);
                if (-1 == read) {
                    break;
                } else if (!this.act.guideDismissed) {
                    fileOutputStream.write(bArr, 0, read);
                    i += read;
                    // report download progress in percent
                    Message message = new Message();
                    message.what = 1;
                    // The percentage is worked out in float before truncation, so integer division
                    // cannot floor it to 0. For example, 512 of 2048 bytes gives 0.25 * 100 = 25.
                    message.arg1 = (int) ((float) i / contentLength * 100.0F);
                    this.act.saveProgressHandler.sendMessage(message);
                } else {
                    // Once guideDismissed is set mid-download, the partial file is passed to
                    // ImageUtil.decodeFile and message 4 is sent. The stopped flag then keeps the
                    // gallery step from running.
                    ImageUtil.decodeFile(createGifFile.getPath());
                    Message message2 = new Message();
                    message2.what = 4;
                    this.act.saveProgressHandler.sendMessage(message2);
                    stopped = true;
                    break;
                }
            }
            // Both streams are closed before the file goes to the gallery, so all written bytes
            // are on disk first. Closing them a second time in finally has no effect.
            fileOutputStream.close();
            inputStream.close();
            // Only a download that was not stopped and whose byte count equals the content length,
            // or whose length is unknown, reaches the gallery and the toast.
            if (!stopped && (contentLength < 0 || i == contentLength)) {
                ImageUtil.addToGallery(this.act, createGifFile.getPath());
                Methods.showToast(new StringBuilder(RenrenApplication.getContext().getResources().getString(R.string.save_photo_toast)).append(createGifFile.getPath()).toString(), true);
                // Marks the guide hidden and fills the loading bar to 100 before the follow-up
                // runnable runs.
                this.act.guideShowing = false;
                this.act.loadingBar.setProgress(100);
                this.act.guideLayout.postDelayed(new RenrenPhotoActivity$21$1(this), 100);
            }
        } catch (Exception e) {
            Message message3 = new Message();
            message3.what = 3;
            this.act.saveProgressHandler.sendMessage(message3);
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                // Disconnect runs even after an exception. A failure while closing the streams is
                // printed and not rethrown.
                httpURLConnection.disconnect();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
