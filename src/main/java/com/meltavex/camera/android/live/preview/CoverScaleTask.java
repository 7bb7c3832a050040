/*
 * Loads a cover image from a file path off the UI thread, then shows it on the activity and
 * uploads its bytes. doInBackground decodes the bitmap; onPostExecute records its size on the
 * activity, sets it on coverImageView and passes the bytes to LiveRoomService.uploadImage with the
 * activity's netCallback. Each failure along the way ends in refreshCoverImage instead of an
 * upload.
 */
package com.meltavex.camera.android.live.preview;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.meltavex.camera.android.img.ImageUtil;
import com.meltavex.camera.android.live.service.LiveRoomService;
import com.meltavex.camera.utils.FileUtils;

class CoverScaleTask extends AsyncTask {
    private LivePreRoomActivity activity;
    private String imagePath;
    /**
     * When true, the file at the activity's tempCoverPath is deleted once decoding returns without
     * throwing.
     */
    private boolean deleteSource;

    CoverScaleTask(LivePreRoomActivity livePreRoomActivity, String path, boolean delete) {
        this.activity = livePreRoomActivity;
        this.imagePath = path;
        this.deleteSource = delete;
    }

    private Bitmap loadImageBitmap() {
        Bitmap bitmap = null;
        try {
            // Decoded with a requested size of 1080 by 1080; if this throws, the catch blocks
            // return null and no file is deleted.
            bitmap = ImageUtil.decodeSampledBitmap(this.imagePath, 1080, 1080);
            if (this.deleteSource) {
                FileUtils.deleteFile(this.activity.tempCoverPath);
            }
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            this.activity.imgWidth = bitmap.getWidth();
            this.activity.imgHeight = bitmap.getHeight();
            this.activity.coverImageView.setImageBitmap(bitmap);
            byte[] bytes = ImageUtil.bitmapToBytes(bitmap);
            if (bytes != null) {
                LiveRoomService.uploadImage(bytes, 0, null, this.activity.netCallback);
            } else {
                this.activity.refreshCoverImage();
            }
        } else {
            this.activity.refreshCoverImage();
        }
    }

    @Override // android.os.AsyncTask
    protected Object doInBackground(Object[] params) {
        return loadImageBitmap();
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        super.onPostExecute(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            this.activity.imgWidth = bitmap.getWidth();
            this.activity.imgHeight = bitmap.getHeight();
            this.activity.coverImageView.setImageBitmap(bitmap);
            byte[] bytes = ImageUtil.bitmapToBytes(bitmap);
            if (bytes != null) {
                LiveRoomService.uploadImage(bytes, 0, null, this.activity.netCallback);
            } else {
                this.activity.refreshCoverImage();
            }
        } else {
            this.activity.refreshCoverImage();
        }
    }
}
