package com.meltavex.camera.android.contact;

class ContactSyncInfoContentFragment$18$3 implements Runnable {
    private ContactSyncInfoContentFragment$18 responder;

    ContactSyncInfoContentFragment$18$3(ContactSyncInfoContentFragment$18 response) {
        this.responder = response;
    }

    @Override
    public void run() {
        // Re-enables the delete button and the HQ photo controls after a failed sync.
        this.responder.fragment.setSyncButtonsEnabled(true, true);
    }
}
