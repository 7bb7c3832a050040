/*
 * Ticking sync-progress updater: each run raises the bar by one, rewrites the status text with the
 * new percent, and reposts itself 600 ms later on the fragment handler.
 */
package com.meltavex.camera.android.contact;

import com.meltavex.camera.android.R;

final class ContactSyncInfoContentFragment$1 implements Runnable {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$1(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final int progress = this.fragment.syncProgressBar.getProgress() + 1;
        this.fragment.syncProgressBar.setProgress(progress);
        String text = "";
        text = this.fragment.resources.getString(R.string.mini_sync_100_text, progress);
        text = text + this.fragment.resources.getString(R.string.contact_sync_background);
        this.fragment.syncStatusText.setText(text);
        this.fragment.handler.postDelayed(this.fragment.progressUpdater, 600L);
        if (this.fragment.syncProgressBar.getProgress() == 30) {
            this.fragment.startTimeout();
        }
        // The post above is already queued, so removing it here is what ends the loop; starting
        // from 1, the bar reaches 30 after 29 ticks, about 17.4 seconds.
        if (this.fragment.syncProgressBar.getProgress() >= 30) {
            this.fragment.handler.removeCallbacks(this.fragment.progressUpdater);
        }
    }
}
