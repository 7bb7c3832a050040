/*
 * Posted from onDeleteBegin: fills the delete bar to the stored maximum, shows the done text,
 * restores the delete button and empties the bar, hides the sync progress area, clears deleting so
 * back works normally again, re-enables the sync button and high-quality controls, and toasts the
 * done message.
 */
package com.meltavex.camera.android.contact;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class ContactSyncInfoContentFragment$20$3 implements Runnable {
    private ContactSyncInfoContentFragment$20 deleteListener;

    ContactSyncInfoContentFragment$20$3(ContactSyncInfoContentFragment$20 listener) {
        this.deleteListener = listener;
    }

    @Override
    public void run() {
        this.deleteListener.fragment.deleteProgressBar
                .setProgress(this.deleteListener.fragment.deleteProgressMax);
        this.deleteListener.fragment.deleteStatusText.setText(this.deleteListener.fragment.resources
                .getString(R.string.delete_contact_done, 100));
        this.deleteListener.fragment.deleteButton.setVisibility(0);
        this.deleteListener.fragment.deleteProgressBar.setProgress(0);
        this.deleteListener.fragment.syncProgressContainer.setVisibility(4);
        this.deleteListener.fragment.deleting = false;
        this.deleteListener.fragment.setSyncButtonsEnabled(false, true);
        Methods.showToast(this.deleteListener.fragment.resources.getString(
                R.string.delete_contact_done), false);
    }
}
