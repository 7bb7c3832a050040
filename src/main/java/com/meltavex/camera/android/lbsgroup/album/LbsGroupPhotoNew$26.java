/*
 * Handler that drives the upload progress UI from message codes: 0 starts an upload, 1 reports
 * progress, 2 marks success, and 3 and 4 end the upload with different toasts. isUploading is set
 * true only by code 0 and cleared by codes 2, 3 and 4. Code 2's toast adds
 * RenrenPhotoUtil.saveDirectory to its text.
 */
package com.meltavex.camera.android.lbsgroup.album;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.photo.RenrenPhotoUtil;
import com.meltavex.camera.android.utils.Methods;

class LbsGroupPhotoNew$26 extends Handler
{
    final LbsGroupPhotoNew activity;
    
    LbsGroupPhotoNew$26(final LbsGroupPhotoNew activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 0: {
                // Hides the upload control and shows a bar reset to 0 on a 0 to 100 scale.
                this.activity.isUploading = true;
                LbsGroupPhotoNew.setUploadVisible(this.activity, false);
                this.activity.uploadProgressLayout.setVisibility(0);
                this.activity.uploadProgressBar.setMax(100);
                this.activity.uploadProgressBar.setProgress(0);
                break;
            }
            case 1: {
                // arg1 is the progress on that 0 to 100 scale; for example, arg1 45 fills the bar
                // to 45 of 100.
                this.activity.uploadProgressBar.setProgress(message.arg1);
                break;
            }
            case 2: {
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.lbs_group_photo_new_text_12) + RenrenPhotoUtil.saveDirectory, true);
                this.activity.isUploading = false;
                this.activity.uploadProgressBar.setProgress(100);
                // The bar is filled to 100 first and the layout is hidden 100 ms later through
                // LbsGroupPhotoNew$26$1, so the full bar shows briefly.
                this.activity.uploadProgressLayout.postDelayed(new LbsGroupPhotoNew$26$1(this), 100L);
                break;
            }
            case 3: {
                this.activity.isUploading = false;
                // Code 3 hides the layout at once, without the delay used on success.
                this.activity.uploadProgressLayout.setVisibility(8);
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.lbs_group_photo_new_text_14), false);
                break;
            }
            case 4: {
                // Unlike code 3, code 4 leaves the progress layout visible.
                this.activity.isUploading = false;
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.lbs_group_photo_new_text_09), true);
                break;
            }
            default: {
                break;
            }
        }
    }
}
