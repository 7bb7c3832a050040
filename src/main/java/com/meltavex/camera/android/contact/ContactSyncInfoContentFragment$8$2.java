/*
 * Posted last on cancel: re-enables the delete button and the high-quality photo controls.
 */
package com.meltavex.camera.android.contact;

class ContactSyncInfoContentFragment$8$2 implements Runnable {
    private ContactSyncInfoContentFragment$8 clickListener;

    ContactSyncInfoContentFragment$8$2(ContactSyncInfoContentFragment$8 listener) {
        this.clickListener = listener;
    }

    @Override
    public void run() {
        this.clickListener.fragment.setSyncButtonsEnabled(true, true);
    }
}
