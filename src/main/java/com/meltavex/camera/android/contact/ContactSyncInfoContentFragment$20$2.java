/*
 * Posted for each delete step: shows the rounded percent in the status text and moves the bar by
 * the raw count, which matches the maximum set from the total.
 */
package com.meltavex.camera.android.contact;

import com.meltavex.camera.android.R;

class ContactSyncInfoContentFragment$20$2 implements Runnable {
    private ContactSyncInfoContentFragment$20 deleteListener;
    private int current;
    private int total;

    ContactSyncInfoContentFragment$20$2(ContactSyncInfoContentFragment$20 listener, int i, int i2) {
        this.deleteListener = listener;
        this.current = i;
        this.total = i2;
    }

    @Override
    public void run() {
        // Example: current 3 of total 8 gives 300 / 8 = 37.5, which Math.round turns into 38.
        int percent = Math.round((((float) (this.current * 100)) / ((float) this.total)));
        String textString = "";
        textString = this.deleteListener.fragment.resources.getString(
                R.string.delete_contact_title, percent);
        textString = textString
                + this.deleteListener.fragment.resources
                        .getString(R.string.contact_sync_background);
        this.deleteListener.fragment.deleteStatusText.setText(textString);
        this.deleteListener.fragment.deleteProgressBar.setProgress(this.current);
    }
}
