package com.meltavex.camera.android.contact;

class ContactSyncInfoContentFragment$18$4 implements Runnable {
    private ContactSyncInfoContentFragment$18 responder;

    ContactSyncInfoContentFragment$18$4(ContactSyncInfoContentFragment$18 response) {
        this.responder = response;
    }

    @Override
    public void run() {
        // Re-enables the delete button and the HQ photo controls after onSyncComplete.
        this.responder.fragment.setSyncButtonsEnabled(true, true);
    }
}
