/*
 * Decodes a cover image in the background, shows it, and sends it for upload. doInBackground
 * decodes the file downsampled toward 1080 by 1080 and may delete the temporary cover file.
 * onPostExecute runs on the UI thread: it records the image size, sets the image on the cover
 * view, and passes the image bytes to the upload service, which replies to uploadCoverResponse. A
 * failed decode or a failed byte conversion calls onCoverUploadFinished instead.
 */
package com.meltavex.camera.android.live.preview;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.live.service.LiveRoomService;
import com.meltavex.camera.utils.FileUtils;

class LivePreRoomActivity$12 extends AsyncTask {
    private LivePreRoomActivity activity;
    private String imagePath;
    private boolean isDelete;

    LivePreRoomActivity$12(LivePreRoomActivity livePreRoomActivity, String imagePath, boolean isDelete) {
        this.activity = livePreRoomActivity;
        this.imagePath = imagePath;
        this.isDelete = isDelete;
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        Bitmap bitmap = null;
        try {
            bitmap = ImageUtil.decodeSampledBitmap(this.imagePath, 1080, 1080);
            if (this.isDelete) {
                // The delete happens only after the decode returns, so a decode that throws skips
                // it.
                FileUtils.deleteFile(this.activity.tempCoverPath);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        super.onPostExecute(bitmap);
        // If there is no usable bitmap, the cover step ends here without starting an upload.
        if (bitmap == null || bitmap.isRecycled()) {
            this.activity.onCoverUploadFinished();
            return;
        }
        // These dimensions are stored before the upload, so they describe the bitmap that was
        // shown and sent.
        this.activity.imgWidth = bitmap.getWidth();
        this.activity.imgHeight = bitmap.getHeight();
        this.activity.coverImageView.setImageBitmap(bitmap);
        byte[] bytes = ImageUtil.bitmapToBytes(bitmap);
        if (bytes != null) {
            LiveRoomService.uploadPhoto(bytes, 0, null, this.activity.uploadCoverResponse);
        } else {
            this.activity.onCoverUploadFinished();
        }
    }
}
