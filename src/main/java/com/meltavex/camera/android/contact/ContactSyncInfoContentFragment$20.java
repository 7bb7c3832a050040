/*
 * Delete progress listener passed to ContactManager.deleteContacts; each callback only posts a
 * runnable to the fragment's handler, with onDeleteProgress's max and progress becoming the
 * runnable's total and current.
 */
package com.meltavex.camera.android.contact;

final class ContactSyncInfoContentFragment$20 implements ContactManager$ContactDeleInfoProgressListener {
    final ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$20(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDeleteBegin() {
        this.fragment.handler.post(new ContactSyncInfoContentFragment$20$3(this));
    }

    @Override
    public final void onDeleteProgress(int max, int progress) {
        this.fragment.handler.post(new ContactSyncInfoContentFragment$20$2(this, progress, max));
    }

    @Override
    public final void onDeleteFailed(int progress) {
        this.fragment.handler.post(new ContactSyncInfoContentFragment$20$1(this, progress));
    }
}
