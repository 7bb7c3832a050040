/*
 * Positive button of the sync confirmation dialog: starts a sync only when the network check
 * passes, and dismisses the dialog either way.
 */
package com.meltavex.camera.android.contact;

import android.content.DialogInterface;
import android.view.View;

import com.meltavex.camera.android.utils.Methods;

final class ContactSyncInfoContentFragment$10 implements DialogInterface.OnClickListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$10(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        this.fragment.activity.getApplicationContext();
        if (Methods.isNetworkAvailable()) {
            // The sync button stays hidden while the sync runs; the sync end runnables make it
            // visible again.
            this.fragment.syncButton.setVisibility(View.INVISIBLE);
            this.fragment.startSync();
        }
        dialog.dismiss();
    }
}
