/*
 * Finds a thumbnail of the most recently added image in the media store off the UI thread and
 * shows it on the activity's galleryButton, falling back to the liveroom_gallery drawable.
 * doInBackground queries the images and returns the first usable thumbnail; onPostExecute picks
 * between that bitmap and the drawable.
 */
package com.meltavex.camera.android.live.preview;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.ImageUtil;

class LatestThumbnailTask extends AsyncTask {
    private LivePreRoomActivity activity;

    LatestThumbnailTask(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    private Bitmap loadLatestThumbnail() {
        Cursor cursor = null;
        Bitmap bitmap = null;
        try {
            try {
                ContentResolver contentResolver = this.activity.getContentResolver();
                String[] projection = {"_id", "bucket_display_name", "_data"};
                // The sort string carries the limit: rows come newest first by date_added and at
                // most 20 are returned.
                cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added DESC LIMIT 20 OFFSET 0");
                while (true) {
                    if (!cursor.moveToNext()) {
                        break;
                    }
                    int imageId = cursor.getInt(cursor.getColumnIndex("_id"));
                    String filePath = cursor.getString(cursor.getColumnIndex("_data"));
                    // Kind 1 is MediaStore's MINI_KIND; a null result moves the loop on to the
                    // next, older image.
                    bitmap = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, imageId, 1, null);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // The thumbnail is passed through ImageUtil.rotateByExif with the source
                        // file's path, and the loop stops at this first usable image.
                        bitmap = ImageUtil.rotateByExif(filePath, bitmap);
                        break;
                    }
                }
                // If no row gives a usable thumbnail, bitmap holds the last result, which can be
                // null or a recycled bitmap; onPostExecute checks for both.
                if (cursor != null) {
                    cursor.close();
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            }
            return bitmap;
        } catch (Throwable throwable) {
            if (cursor != null) {
                cursor.close();
            }
            throw throwable;
        }
    }

    private void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap == null || bitmap.isRecycled()) {
            this.activity.galleryButton.setImageResource(R.drawable.liveroom_gallery);
        } else {
            this.activity.galleryButton.setImageBitmap(bitmap);
        }
    }

    @Override // android.os.AsyncTask
    protected Object doInBackground(Object[] params) {
        return loadLatestThumbnail();
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        super.onPostExecute(bitmap);
        if (bitmap == null || bitmap.isRecycled()) {
            this.activity.galleryButton.setImageResource(R.drawable.liveroom_gallery);
        } else {
            this.activity.galleryButton.setImageBitmap(bitmap);
        }
    }
}
