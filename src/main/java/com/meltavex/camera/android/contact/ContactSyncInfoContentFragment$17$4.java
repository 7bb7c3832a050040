/*
 * Posted from onSyncCancel after a full pass over the pending contacts: fills the bar, shows the
 * done text, brings back the sync button, then empties the bar so the next sync starts from zero
 * while the done text stays.
 */
package com.meltavex.camera.android.contact;

import com.meltavex.camera.android.R;

class ContactSyncInfoContentFragment$17$4 implements Runnable {
    private ContactSyncInfoContentFragment$17 progressListener;

    ContactSyncInfoContentFragment$17$4(ContactSyncInfoContentFragment$17 listener) {
        this.progressListener = listener;
    }

    @Override
    public void run() {
        this.progressListener.fragment.syncProgressBar.setProgress(100);
        this.progressListener.fragment.syncStatusText.setText(this.progressListener.fragment.resources
                .getString(R.string.contact_sync_done));
        this.progressListener.fragment.syncButton.setVisibility(0);
        this.progressListener.fragment.syncProgressBar.setProgress(0);
    }
}
