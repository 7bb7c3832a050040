/*
 * Posted for each synchronized contact: turns the current and total counts into a bar position in
 * the 30 to 100 band and updates the status text to match.
 */
package com.meltavex.camera.android.contact;

import com.meltavex.camera.android.R;

class ContactSyncInfoContentFragment$17$3 implements Runnable {
    private int current;
    private ContactSyncInfoContentFragment$17 progressListener;
    private int total;

    ContactSyncInfoContentFragment$17$3(ContactSyncInfoContentFragment$17 listener, int i, int i2) {
        this.progressListener = listener;
        this.current = i;
        this.total = i2;
    }

    @Override
    public void run() {
        // sync progress is mapped onto the 30..100 range of the bar
        int percent = (int) ((float) (this.current * 100) / this.total * 0.7f + 30.0f);
        
        // Caps the value at 100 for any current above total.
        percent = percent < 100 ? percent : 100;
        
        // Passing 30 means per-contact progress is arriving, so the pending 15 second timeout is
        // cancelled.
        if (percent > 30 && this.progressListener.fragment.timer != null) {
            this.progressListener.fragment.timer.cancel();
        }
        this.progressListener.fragment.syncProgressBar.setProgress(percent);
        
        String text = "";
        text = this.progressListener.fragment.resources.getString(
                R.string.mini_sync_100_text, percent);
        
        String textString = text
                + this.progressListener.fragment.resources
                        .getString(R.string.contact_sync_background);
        
        this.progressListener.fragment.syncStatusText.setText(textString);
    }
}
