/*
 * Posted from onSyncDone, which the pending loop calls when it stops early: cancels the timeout,
 * clears syncing, stops the updater, shows the stopped text, empties the bar and restores the sync
 * button and the other controls.
 */
package com.meltavex.camera.android.contact;

import com.meltavex.camera.android.R;

class ContactSyncInfoContentFragment$17$6 implements Runnable {
    private ContactSyncInfoContentFragment$17 progressListener;

    ContactSyncInfoContentFragment$17$6(ContactSyncInfoContentFragment$17 listener) {
        this.progressListener = listener;
    }

    @Override
    public void run() {
        // The timer stays null until the bar first reaches 30 through the updater, hence the
        // check.
        if (this.progressListener.fragment.timer != null) {
            this.progressListener.fragment.timer.cancel();
        }
        this.progressListener.fragment.syncing = false;
        this.progressListener.fragment.handler
                .removeCallbacks(this.progressListener.fragment.progressUpdater);
        this.progressListener.fragment.syncStatusText.setText(this.progressListener.fragment.resources
                .getString(R.string.contact_sync_stopped));
        this.progressListener.fragment.syncProgressBar.setProgress(0);
        this.progressListener.fragment.syncButton.setVisibility(0);
        this.progressListener.fragment.setSyncButtonsEnabled(true, true);
    }
}
