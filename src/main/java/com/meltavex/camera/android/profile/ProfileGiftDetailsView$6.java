/*
 * Loading listener for the GIF path of loadGiftImage. Completion and failure are both moved onto
 * the top activity's UI thread. Completion goes to ProfileGiftDetailsView$6$2 with the drawable
 * and view, and failure goes to ProfileGiftDetailsView$6$1, which hides the view. Progress
 * callbacks are passed straight to the base class.
 */
package com.meltavex.camera.android.profile;

import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.service.VarComponent;

class ProfileGiftDetailsView$6 extends BaseImageLoadingListener {
    private ProfileGiftDetailsView owner;

    ProfileGiftDetailsView$6(ProfileGiftDetailsView view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean hasDecoded) {
        VarComponent.getTopActivity().runOnUiThread(new ProfileGiftDetailsView$6$2(this, drawable, view));
    }

    @Override
    public void onLoadingProgress(int current, int total) {
        super.onLoadingProgress(current, total);
    }

    @Override
    public boolean onNeedProgress() {
        return super.onNeedProgress();
    }

    @Override
    public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
        // The base class handles the failure first; only then is the hide posted.
        super.onLoadingFailed(imageUri, view, options, failReason);
        VarComponent.getTopActivity().runOnUiThread(new ProfileGiftDetailsView$6$1(this, view));
    }
}
