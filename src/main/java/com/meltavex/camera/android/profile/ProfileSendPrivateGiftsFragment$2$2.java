/*
 * Handles a failed gift-list request on the UI thread: it hides the fragment's overlay, makes the
 * list visible and calls emptyView's showTimedMessage.
 */
package com.meltavex.camera.android.profile;

class ProfileSendPrivateGiftsFragment$2$2 implements Runnable {
    private ProfileSendPrivateGiftsFragment$2 owner;

    ProfileSendPrivateGiftsFragment$2$2(final ProfileSendPrivateGiftsFragment$2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.hideOverlay();
        this.owner.fragment.listView.setVisibility(0);
        this.owner.fragment.emptyView.showTimedMessage();
    }
}
