/*
 * Posted when the user confirms cancelling: brings back the sync button and empties the sync bar.
 */
package com.meltavex.camera.android.contact;

class ContactSyncInfoContentFragment$8$1 implements Runnable {
    private ContactSyncInfoContentFragment$8 clickListener;

    ContactSyncInfoContentFragment$8$1(ContactSyncInfoContentFragment$8 listener) {
        this.clickListener = listener;
    }

    @Override
    public void run() {
        this.clickListener.fragment.syncButton.setVisibility(0);
        this.clickListener.fragment.syncProgressBar.setProgress(0);
    }
}
