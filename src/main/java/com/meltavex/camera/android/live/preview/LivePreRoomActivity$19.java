/*
 * Sets the image of the switch-cover button from the gallery. doInBackground scans the newest
 * images on external storage and returns the first thumbnail it can load, passed through
 * rotateBitmap with the image's path. onPostExecute runs on the UI thread and shows that
 * thumbnail, or falls back to a fixed drawable resource when none is usable.
 */
package com.meltavex.camera.android.live.preview;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.meltavex.camera.android.img.ImageUtil;

class LivePreRoomActivity$19 extends AsyncTask {
    private LivePreRoomActivity activity;

    LivePreRoomActivity$19(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    // Loads the thumbnail of the newest usable image in the gallery
    @Override
    protected Object doInBackground(Object[] objArr) {
        Bitmap bitmap = null;
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = this.activity.getContentResolver();
            // The sort clause also caps the scan to the 20 newest rows by date_added. If none of
            // them yields a thumbnail, no thumbnail is shown.
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "bucket_display_name", "_data"}, null, null, "date_added DESC LIMIT 20 OFFSET 0");
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                // Kind 1 is the MediaStore mini thumbnail. A null or recycled result moves the
                // loop on to the next row.
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id, 1, null);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap = ImageUtil.rotateBitmap(path, bitmap);
                    break;
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // The cursor is closed even after a failure. The null check covers a query that failed
            // before assigning it.
            if (cursor != null) {
                cursor.close();
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        super.onPostExecute(bitmap);
        // Recycled is checked as well because a loop that ends without a break can leave a
        // recycled thumbnail in the bitmap.
        if (bitmap == null || bitmap.isRecycled()) {
            this.activity.switchCoverButton.setImageResource(2130839513);
        } else {
            this.activity.switchCoverButton.setImageBitmap(bitmap);
        }
    }
}
