/*
 * Positive button of the cancel-sync dialog: cancels the timeout, posts the bar reset, stops the
 * sync through finishSync and posts the control re-enable, the same steps as the timeout task
 * without its toast.
 */
package com.meltavex.camera.android.contact;

import android.os.Handler;
import android.view.View;

final class ContactSyncInfoContentFragment$8 implements View.OnClickListener {
    final ContactSyncInfoContentFragment fragment;
    private Handler handler;

    ContactSyncInfoContentFragment$8(ContactSyncInfoContentFragment fragment, final Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        if (this.fragment.timer != null) {
            this.fragment.timer.cancel();
        }
        if (this.fragment.syncProgressBar != null) {
            this.handler.post(new ContactSyncInfoContentFragment$8$1(this));
        }
        if (this.fragment.cm != null) {
            this.fragment.cm.finishSync();
        }
        this.handler.post(new ContactSyncInfoContentFragment$8$2(this));
    }
}
