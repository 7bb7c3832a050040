/*
 * Handler that drives the guide layer and its progress bar, keyed by message.what. Case 0 shows
 * the guide with the bar reset to 0 of 100, and case 1 sets progress from arg1. Case 2 reports
 * success and hides the guide shortly after, while cases 3 and 4 end with a toast. guideShowing is
 * set true only by 0 and cleared by 2, 3 and 4.
 */
package com.meltavex.camera.android.photo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

class RenrenPhotoActivity$40 extends Handler {

    final RenrenPhotoActivity activity;
    RenrenPhotoActivity$40(final RenrenPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 0: {
                this.activity.guideShowing = true;
                this.activity.setLoading(false);
                this.activity.guideLayout.setVisibility(View.VISIBLE);
                this.activity.loadingBar.setMax(100); //Max scale
                this.activity.loadingBar.setProgress(0); //Current progress
                break;
            }
            case 1: {
                // arg1 is read on the 0 to 100 scale that case 0 sets, so case 1 messages should
                // follow a case 0.
                this.activity.loadingBar.setProgress(message.arg1); //Current progress
                break;
            }
            case 2: {
                // The success toast appends RenrenPhotoUtil.photoDirectory to its text.
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.photo_guide_large_disk_success) + RenrenPhotoUtil.photoDirectory, true);
                this.activity.guideShowing = false;
                this.activity.loadingBar.setProgress(100);
                // The bar is filled first and the guide is hidden 100 ms later, so the full bar
                // shows briefly.
                this.activity.guideLayout.postDelayed(new RenrenPhotoActivity$40$1(this), 100L);
                break;
            }
            case 3: {
                this.activity.guideShowing = false;
                this.activity.guideLayout.setVisibility(View.GONE);
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.photo_guide_no_photo), false);
                break;
            }
            case 4: {
                this.activity.guideShowing = false;
                // Unlike case 3, this case leaves the guide layout visible.
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.photo_guide_large_disk_failed), true);
                break;
            }
            default: {
                break;
            }
        }
    }
}
