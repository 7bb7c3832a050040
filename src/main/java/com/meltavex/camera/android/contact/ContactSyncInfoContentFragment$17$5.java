/*
 * Posted from onSyncError: stops the progress updater, empties the bar, clears syncing so back is
 * no longer intercepted, shows the sync button and re-enables the delete button and high-quality
 * controls; the status text keeps its last value.
 */
package com.meltavex.camera.android.contact;

class ContactSyncInfoContentFragment$17$5 implements Runnable {
    private ContactSyncInfoContentFragment$17 progressListener;

    ContactSyncInfoContentFragment$17$5(ContactSyncInfoContentFragment$17 listener) {
        this.progressListener = listener;
    }

    @Override
    public void run() {
        this.progressListener.fragment.handler
                .removeCallbacks(this.progressListener.fragment.progressUpdater);
        if (this.progressListener.fragment.syncProgressBar != null) {
            this.progressListener.fragment.syncProgressBar.setProgress(0);
            if (this.progressListener.fragment.syncing) {
                this.progressListener.fragment.syncing = false;
            }
        }
        this.progressListener.fragment.syncButton.setVisibility(0);
        this.progressListener.fragment.setSyncButtonsEnabled(true, true);
    }
}
