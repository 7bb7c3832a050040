/*
 * Sync button click; it opens the confirmation dialog whose positive button checks the network and
 * starts the sync.
 */
package com.meltavex.camera.android.contact;

import android.view.View;

final class ContactSyncInfoContentFragment$4 implements View.OnClickListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$4(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.showHqPhotoDialog();
    }
}
