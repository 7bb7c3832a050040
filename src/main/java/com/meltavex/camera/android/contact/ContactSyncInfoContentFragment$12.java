/*
 * Positive button of the overwrite dialog; doing nothing keeps the checked box and the
 * high-quality flag already set by the checkbox listener.
 */
package com.meltavex.camera.android.contact;

import android.content.DialogInterface;

final class ContactSyncInfoContentFragment$12 implements DialogInterface.OnClickListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$12(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
