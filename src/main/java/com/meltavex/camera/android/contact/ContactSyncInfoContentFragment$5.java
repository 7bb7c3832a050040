/*
 * Delete button click; it opens the delete confirmation dialog, whose positive button hides the
 * button and starts the deletion.
 */
package com.meltavex.camera.android.contact;

import android.view.View;

final class ContactSyncInfoContentFragment$5 implements View.OnClickListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$5(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.showDeleteConfirmDialog();
    }
}
