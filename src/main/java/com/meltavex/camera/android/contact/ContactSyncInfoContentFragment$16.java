/*
 * Posted when a sync starts: disables the delete button and the high-quality photo controls,
 * leaving the sync button untouched.
 */
package com.meltavex.camera.android.contact;

final class ContactSyncInfoContentFragment$16 implements Runnable {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$16(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.setSyncButtonsEnabled(true, false);
    }
}
