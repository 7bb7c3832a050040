/*
 * Failure work posted to the UI thread that shows a timed message in the owner's empty/error view.
 */
package com.meltavex.camera.android.profile;

class ProfileGiftDetailsView$2$2 implements Runnable {
    private ProfileGiftDetailsView$2 listener;

    ProfileGiftDetailsView$2$2(ProfileGiftDetailsView$2 responseListener) {
        this.listener = responseListener;
    }

    @Override
    public void run() {
        this.listener.owner.emptyErrorView.showTimedMessage();
    }
}
