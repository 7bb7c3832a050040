/*
 * Sync progress listener handed to ContactManager.startSync. Each callback posts a runnable to the
 * fragment's handler, so views change only on that handler's thread: onSyncStart seeds the bar and
 * queues the 600 ms updater, onResponseReceived jumps to 30, onProgress fills 30 to 100, and the
 * error, done and cancel callbacks post the three end states.
 */
package com.meltavex.camera.android.contact;

import com.meltavex.camera.android.utils.Variables;

final class ContactSyncInfoContentFragment$17 implements ContactManager$ContactSyncProgressListener {
    final ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$17(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSyncStart() {
        this.fragment.handler.post(new ContactSyncInfoContentFragment$17$1(this));
        this.fragment.handler.postDelayed(this.fragment.progressUpdater, 600);
    }

    @Override
    public final void onResponseReceived() {
        this.fragment.handler.post(new ContactSyncInfoContentFragment$17$2(this));
    }

    @Override
    public final void onSyncError() {
        this.fragment.handler.post(new ContactSyncInfoContentFragment$17$5(this));
    }

    @Override
    public final void onSyncDone() {
        this.fragment.handler.post(new ContactSyncInfoContentFragment$17$6(this));
    }

    @Override
    public final void onSyncCancel() {
        // Before posting, stores the finish time and a synced flag for this user, each with its
        // own synchronous commit.
        this.fragment.prefs
                .edit()
                .putLong(Variables.user_id + "_date", System.currentTimeMillis())
                .commit();
        this.fragment.prefs.edit().putBoolean(Variables.user_id + "_synced", true).commit();
        this.fragment.handler.post(new ContactSyncInfoContentFragment$17$4(this));
    }

    @Override
    public final void onProgress(int count, int progress) {
        // count and progress become the runnable's total and current.
        this.fragment.handler.post(new ContactSyncInfoContentFragment$17$3(this, progress, count));
    }
}
