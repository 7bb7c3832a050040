/*
 * Click on the whole high-quality row forwards to the checkbox, so toggling goes through the
 * checkbox's own change listener.
 */
package com.meltavex.camera.android.contact;

import android.view.View;

final class ContactSyncInfoContentFragment$3 implements View.OnClickListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$3(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.hqPhotoCheckBox.performClick();
    }
}
