/*
 * Posted when the server response arrives: stops the ticking progress updater and moves the bar
 * and status text straight to 30, the point where per-contact progress takes over.
 */
package com.meltavex.camera.android.contact;

import com.meltavex.camera.android.R;

class ContactSyncInfoContentFragment$17$2 implements Runnable {
    private ContactSyncInfoContentFragment$17 progressListener;

    ContactSyncInfoContentFragment$17$2(ContactSyncInfoContentFragment$17 listener) {
        this.progressListener = listener;
    }

    @Override
    public void run() {
        // Removing the updater first keeps an already queued tick from pushing the bar to 31 after
        // this jump.
        this.progressListener.fragment.handler
                .removeCallbacks(this.progressListener.fragment.progressUpdater);
        this.progressListener.fragment.syncProgressBar.setProgress(30);
        String textString = this.progressListener.fragment.resources.getString(
                R.string.mini_sync_100_text, 30);
        textString = textString
                + this.progressListener.fragment.resources
                        .getString(R.string.contact_sync_background);
        this.progressListener.fragment.syncStatusText.setText(textString);
    }
}
