/*
 * Negative button of the cancel-sync dialog; doing nothing lets the running sync continue.
 */
package com.meltavex.camera.android.contact;

import android.view.View;

final class ContactSyncInfoContentFragment$7 implements View.OnClickListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$7(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
    }
}
