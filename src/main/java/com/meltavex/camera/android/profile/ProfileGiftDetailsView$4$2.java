/*
 * Runs on the UI thread after the gift image download fails: hides both the gift image and the
 * progress bar, then shows a short toast.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class ProfileGiftDetailsView$4$2 implements Runnable {
    private ProfileGiftDetailsView$4 holder;

    ProfileGiftDetailsView$4$2(ProfileGiftDetailsView$4 handler) {
        this.holder = handler;
    }

    @Override
    public void run() {
        holder.owner.giftImage.setVisibility(View.GONE);
        holder.owner.progressBar.setVisibility(View.GONE);
        Methods.showToast("加载预览动画失败", false);
    }
}
