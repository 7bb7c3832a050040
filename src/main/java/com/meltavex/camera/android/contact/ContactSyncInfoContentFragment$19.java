/*
 * Posted when a deletion starts: disables the sync button and the high-quality photo controls,
 * leaving the delete button untouched.
 */
package com.meltavex.camera.android.contact;

final class ContactSyncInfoContentFragment$19 implements Runnable {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$19(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.setSyncButtonsEnabled(false, false);
    }
}
