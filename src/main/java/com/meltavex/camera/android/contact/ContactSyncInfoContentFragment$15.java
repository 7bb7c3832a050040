/*
 * Positive button of the delete confirmation dialog: hides the delete button while the deletion
 * runs and starts it; the delete completion runnable shows the button again.
 */
package com.meltavex.camera.android.contact;

import android.content.DialogInterface;
import android.view.View;

final class ContactSyncInfoContentFragment$15 implements DialogInterface.OnClickListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$15(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.fragment.deleteButton.setVisibility(View.INVISIBLE);
        this.fragment.startDelete();
    }
}
