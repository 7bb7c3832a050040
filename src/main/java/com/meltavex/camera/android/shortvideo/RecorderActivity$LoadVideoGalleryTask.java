/*
 * Finds the newest video in MediaStore whose file still exists and shows its thumbnail in the
 * recorder's latest_video_image view. onPreExecute builds the CursorLoader on the calling thread.
 * doInBackground loads the cursor, scans it and closes it in a finally block. onPostExecute shows
 * the bitmap, or a placeholder drawable when no bitmap was made, unless the activity is finishing.
 */
package com.meltavex.camera.android.shortvideo;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.gallery.AsyncTask;
import com.meltavex.camera.android.utils.Methods;

import java.io.File;

class RecorderActivity$LoadVideoGalleryTask extends AsyncTask {
    private RecorderActivity activity;
    private Cursor cursor = null;
    private CursorLoader cursorLoader;

    private RecorderActivity$LoadVideoGalleryTask(RecorderActivity recorderActivity) {
        this.activity = recorderActivity;
    }

    RecorderActivity$LoadVideoGalleryTask(RecorderActivity recorderActivity, byte b) {
        this(recorderActivity);
    }

    // Thumbnail of the newest video whose file still exists, or null.
    private Bitmap createThumbnail() {
        try {
            this.cursor = this.cursorLoader.loadInBackground();
            if (this.cursor != null) {
                // The "_data" column holds each video's file path.
                int columnIndex = this.cursor.getColumnIndex("_data");
                int count = this.cursor.getCount();
                Methods.writeLog("videocursor count: " + count + ",  current time is " + System.currentTimeMillis());
                String str = null;
                // Rows come newest first, so the first row with a non-empty path whose file exists
                // ends the scan.
                for (int i = 0; i < count; i++) {
                    // It logs progress every 100 rows, at i = 0, 100, 200 and so on.
                    if (i % 100 == 0) {
                        Methods.writeLog("handel i = " + i);
                    }
                    this.cursor.moveToPosition(i);
                    str = this.cursor.getString(columnIndex);
                    if (!TextUtils.isEmpty(str) && new File(str).exists()) {
                        break;
                    }
                }
                if (!TextUtils.isEmpty(str)) {
                    // Kind 1 is the mini thumbnail size used by MediaStore.
                    return ThumbnailUtils.createVideoThumbnail(str, 1);
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return of a thumbnail.
            if (this.cursor != null) {
                this.cursor.close();
                this.cursor = null;
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return createThumbnail();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        if (this.activity != null && !this.activity.isFinishing()) {
            ImageView imageView = (ImageView) this.activity.findViewById(R.id.latest_video_image);
            // 0 is View.VISIBLE.
            imageView.setVisibility(0);
            if (bitmap == null || imageView == null) {
                imageView.setImageResource(R.drawable.short_video_gallery_pic);
                return;
            }
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        String[] strArr = new String[]{"_data", "_id"};
        // Sorting by "datetaken desc" puts the most recently taken video at row 0.
        this.cursorLoader = new CursorLoader(this.activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, strArr, null, null, "datetaken desc");
    }
}
