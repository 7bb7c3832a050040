/*
 * Timeout run once on the Timer thread, 15 seconds after startTimeout: shows the timeout toast,
 * posts the UI reset to a handler bound to the thread that scheduled it, and ends the sync through
 * finishSync.
 */
package com.meltavex.camera.android.contact;

import android.os.Handler;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

import java.util.TimerTask;

class ContactSyncInfoContentFragment$22 extends TimerTask {
    final ContactSyncInfoContentFragment fragment;
    private Handler handler;

    ContactSyncInfoContentFragment$22(ContactSyncInfoContentFragment fragment, Handler handler) {
        super();
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void run() {
        Methods.showToast(this.fragment.resources.getString(R.string.contact_sync_timeout),
                true);
        if (this.fragment.syncProgressBar != null) {
            this.handler.post(new ContactSyncInfoContentFragment$22$1(this));
        }
        // finishSync is called directly on the Timer thread, not through the handler.
        if (this.fragment.cm != null) {
            this.fragment.cm.finishSync();
        }
        this.handler.post(new ContactSyncInfoContentFragment$22$2(this));
    }
}
