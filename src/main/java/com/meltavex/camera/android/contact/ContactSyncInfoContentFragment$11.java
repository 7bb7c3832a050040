/*
 * Negative button of the overwrite dialog: declines high-quality photos by clearing the flag and
 * unchecking the box; the uncheck fires the checkbox listener, which then only stores false.
 */
package com.meltavex.camera.android.contact;

import android.content.DialogInterface;

final class ContactSyncInfoContentFragment$11 implements DialogInterface.OnClickListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$11(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.useHqPhoto = false;
        this.fragment.hqPhotoCheckBox.setChecked(false);
    }
}
