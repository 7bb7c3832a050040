/*
 * Checkbox listener: mirrors the box into the high-quality flag and, on checking only, asks about
 * overwriting existing photos; that dialog's cancel paths uncheck the box again.
 */
package com.meltavex.camera.android.contact;

import android.widget.CompoundButton;

final class ContactSyncInfoContentFragment$2 implements CompoundButton.OnCheckedChangeListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$2(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.fragment.useHqPhoto = isChecked;
        if (isChecked) {
            this.fragment.showOverwriteDialog();
        }
    }
}
