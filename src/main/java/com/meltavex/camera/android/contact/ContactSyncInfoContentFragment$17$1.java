/*
 * Posted on sync start: resets the sync bar to 1 and writes the matching status text, giving the
 * ticking progress updater a known starting point for its one-per-tick climb toward 30.
 */
package com.meltavex.camera.android.contact;

import com.meltavex.camera.android.R;

class ContactSyncInfoContentFragment$17$1 implements Runnable {
    private ContactSyncInfoContentFragment$17 progressListener;

    ContactSyncInfoContentFragment$17$1(ContactSyncInfoContentFragment$17 listener) {
        this.progressListener = listener;
    }

    @Override
    public void run() {
        this.progressListener.fragment.syncProgressBar.setProgress(1);
        String textString = this.progressListener.fragment.resources.getString(
                R.string.mini_sync_100_text, 1);
        textString = textString
                + this.progressListener.fragment.resources.getString(R.string.contact_sync_background);
        this.progressListener.fragment.syncStatusText.setText(textString);
    }
}
