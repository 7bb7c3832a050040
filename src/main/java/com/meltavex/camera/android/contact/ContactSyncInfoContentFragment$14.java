/*
 * Negative button of the delete confirmation dialog; it does nothing, so no deletion starts and
 * the dialog's own button handling closes it.
 */
package com.meltavex.camera.android.contact;

import android.content.DialogInterface;

final class ContactSyncInfoContentFragment$14 implements DialogInterface.OnClickListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$14(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
