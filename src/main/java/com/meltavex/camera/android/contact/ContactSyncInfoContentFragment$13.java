/*
 * Cancelling the overwrite dialog, for example with back, is treated like its negative button: the
 * high-quality flag is cleared and the checkbox unchecked.
 */
package com.meltavex.camera.android.contact;

import android.content.DialogInterface;

final class ContactSyncInfoContentFragment$13 implements DialogInterface.OnCancelListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$13(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.fragment.useHqPhoto = false;
        this.fragment.hqPhotoCheckBox.setChecked(false);
    }
}
