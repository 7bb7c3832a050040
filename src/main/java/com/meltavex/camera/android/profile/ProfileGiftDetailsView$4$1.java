/*
 * Runs on the UI thread after a download finishes and calls loadGiftImage again with the same view
 * and URL.
 */
package com.meltavex.camera.android.profile;

class ProfileGiftDetailsView$4$1 implements Runnable {
    private ProfileGiftDetailsView$4 holder;

    ProfileGiftDetailsView$4$1(ProfileGiftDetailsView$4 handler) {
        this.holder = handler;
    }

    @Override
    public void run() {
        holder.owner.loadGiftImage(holder.imageView, holder.apngUrl);
    }
}
