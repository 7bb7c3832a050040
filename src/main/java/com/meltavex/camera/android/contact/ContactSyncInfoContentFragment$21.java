/*
 * Worker thread started by startDelete so ContactManager.deleteContacts runs off the UI thread;
 * its progress reaches the screen only through the listener's handler posts.
 */
package com.meltavex.camera.android.contact;

class ContactSyncInfoContentFragment$21 extends Thread {
    private ContactManager$ContactDeleInfoProgressListener deleteListener;
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$21(ContactSyncInfoContentFragment contactSyncInfoContentFragment, ContactManager$ContactDeleInfoProgressListener deleteListener) {
        super();
        this.fragment = contactSyncInfoContentFragment;
        this.deleteListener = deleteListener;
    }

    @Override
    public void run() {
        ContactManager.deleteContacts(this.deleteListener);
    }
}
