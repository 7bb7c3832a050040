/*
 * Background task that loads the preview dialog's cover picture from content.imagePath and shows
 * it in coverView. The background step decodes the file through ImageUtil and then post-processes
 * the decoded bitmap. The completion step applies the result only when it is a non-null bitmap
 * that hasn't been recycled. The dialog's content has to be set before execute is called, because
 * the background step reads it.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meltavex.camera.android.gallery.AsyncTask;
import com.meltavex.camera.android.img.ImageUtil;

class LiveSubscribePreDialog$2 extends AsyncTask {
    private LiveSubscribePreDialog dialog;

    LiveSubscribePreDialog$2(LiveSubscribePreDialog preDialog) {
        dialog = preDialog;
    }

    /**
     * Returns null for an empty path, for a null or recycled decode, for a null or recycled
     * processed bitmap, or when OutOfMemoryError is raised.
     */
    private Bitmap loadCoverBitmap() {
        Bitmap originalBitmap = null;
        Bitmap selectedBitmap = null;
        if (!TextUtils.isEmpty(dialog.content.imagePath)) {
            try {
                // Decodes with 2048 by 2048 bounds, and the result feeds the processing step only
                // if it exists and isn't recycled.
                originalBitmap = ImageUtil.decodeScaledBitmap(dialog.content.imagePath, 2048, 2048);
                if ((originalBitmap != null) && (!originalBitmap.isRecycled())) {
                    selectedBitmap = ImageUtil.processDecodedBitmap(dialog.content.imagePath,
                            originalBitmap);
                    if ((selectedBitmap != null) && (!selectedBitmap.isRecycled()))
                        return selectedBitmap;
                }
            } catch (OutOfMemoryError e) {
                // An out-of-memory error is printed and becomes a null result, so coverView keeps
                // whatever it showed before.
                e.printStackTrace();
            }
        }
        return null;
    }

    private void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if ((bitmap != null) && (!bitmap.isRecycled()))
            dialog.coverView.setImageBitmap(bitmap);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadCoverBitmap();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        super.onPostExecute(bitmap);
        if ((bitmap != null) && (!bitmap.isRecycled()))
            dialog.coverView.setImageBitmap(bitmap);
    }
}
