/*
 * Root-view key listener that guards back while work runs: during a sync it consumes back, during
 * a deletion it swallows it, otherwise keys fall through to default handling.
 */
package com.meltavex.camera.android.contact;

import android.view.KeyEvent;
import android.view.View;

final class ContactSyncInfoContentFragment$6 implements View.OnKeyListener {
    private ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$6(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.fragment.syncing) {
                // Opening the dialog on ACTION_UP alone keeps one press, which delivers both down
                // and up, from showing it twice.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    this.fragment.showCancelDialog();
                }
            } else if (this.fragment.deleting) {
                // back is swallowed while contacts are being deleted
            } else {
                handled = false;
            }
        } else {
            handled = false;
        }
        return handled;
    }
}
