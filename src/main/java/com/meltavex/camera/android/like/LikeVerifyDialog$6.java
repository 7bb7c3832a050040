/*
 * Downloads the captcha bitmap from the dialog's imageUrl on a background thread, then shows it in
 * the captcha view on the UI thread.
 */
package com.meltavex.camera.android.like;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.meltavex.camera.android.newsfeed.NewsfeedUtils;

@SuppressWarnings("all")
class LikeVerifyDialog$6 extends AsyncTask<Void, Void, Bitmap> {
    private LikeVerifyDialog owner;

    LikeVerifyDialog$6(LikeVerifyDialog dialog) {
        this.owner = dialog;
    }

    @Override
    protected Bitmap doInBackground(Void[] objects) {
        return NewsfeedUtils.loadBitmapFromUrl(owner.imageUrl);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        owner.captchaImage.setImageBitmap(bitmap);
        // Clearing the flag lets loadCaptchaImage start another download.
        owner.requesting = false;
    }
}
