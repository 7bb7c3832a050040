/*
 * Negative button of the sync confirmation dialog; it only dismisses the dialog, so no sync
 * starts.
 */
package com.meltavex.camera.android.contact;

import android.content.DialogInterface;

final class ContactSyncInfoContentFragment$9 implements DialogInterface.OnClickListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$9(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
