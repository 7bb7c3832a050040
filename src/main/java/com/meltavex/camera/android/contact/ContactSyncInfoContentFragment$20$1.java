/*
 * Posted from onDeleteFailed with the listener's count: makes that count the delete bar's maximum,
 * stores it in deleteProgressMax for the completion runnable, and resets the status text to 0
 * percent.
 */
package com.meltavex.camera.android.contact;

import com.meltavex.camera.android.R;

class ContactSyncInfoContentFragment$20$1 implements Runnable {
    private ContactSyncInfoContentFragment$20 deleteListener;
    private int total;

    ContactSyncInfoContentFragment$20$1(ContactSyncInfoContentFragment$20 listener, int i) {
        this.deleteListener = listener;
        this.total = i;
    }

    @Override
    public void run() {
        // Progress runnables pass raw counts to setProgress, so the bar only reads correctly once
        // this maximum is set.
        this.deleteListener.fragment.deleteProgressBar.setMax(this.total);
        this.deleteListener.fragment.deleteProgressMax = this.total;
        String textString = "";
        textString = this.deleteListener.fragment.resources.getString(
                R.string.delete_contact_title, 0);
        textString = textString
                + this.deleteListener.fragment.resources
                        .getString(R.string.contact_sync_background);
        this.deleteListener.fragment.deleteStatusText.setText(textString);
    }
}
