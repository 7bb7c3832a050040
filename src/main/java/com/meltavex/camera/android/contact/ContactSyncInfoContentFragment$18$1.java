/*
 * Runs on its own thread after a sync to import high-quality photos for the contacts collected in
 * hqPhotoList, using the current high-quality flag.
 */
package com.meltavex.camera.android.contact;

class ContactSyncInfoContentFragment$18$1 implements Runnable {
    private ContactSyncInfoContentFragment$18 responder;

    ContactSyncInfoContentFragment$18$1(ContactSyncInfoContentFragment$18 response) {
        this.responder = response;
    }

    @Override
    public void run() {
        ContactManager.importContacts(this.responder.fragment.hqPhotoList, this.responder.fragment.useHqPhoto, true);
    }
}
