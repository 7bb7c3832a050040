/*
 * Runs on the UI thread after the pending loop finishes: snapshots the name, synced and failed
 * lists into arrays, then, unless cancel was set meanwhile, closes the cancel dialog, saves the
 * high-quality choice, logs the action and either opens the result screen now or leaves it for
 * onResume.
 */
package com.meltavex.camera.android.contact;

import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class ContactSyncInfoContentFragment$18$2 implements Runnable {
    private ContactSyncInfoContentFragment$18 responder;

    ContactSyncInfoContentFragment$18$2(ContactSyncInfoContentFragment$18 response) {
        this.responder = response;
    }

    @Override
    public void run() {
        // Each array is sized from its list before toArray, so toArray fills the given array; the
        // arrays stay usable by onResume after clear() drops the lists.
        this.responder.fragment.contactsWithName = new Contact[this.responder.fragment.contactsWithNameList
                .size()];
        this.responder.fragment.syncedContacts = new Contact[this.responder.fragment.syncedList.size()];
        this.responder.fragment.failedContacts = new Contact[this.responder.fragment.failedList.size()];
        this.responder.fragment.contactsWithNameList.toArray(this.responder.fragment.contactsWithName);
        this.responder.fragment.syncedList.toArray(this.responder.fragment.syncedContacts);
        this.responder.fragment.failedList.toArray(this.responder.fragment.failedContacts);
        // cancel is set here only when onSyncComplete ran after the loop's last check; then no
        // result is shown.
        if (!this.responder.cancel) {
            if (this.responder.fragment.cancelDialog != null
                    && this.responder.fragment.cancelDialog.isShowing()) {
                this.responder.fragment.cancelDialog.dismiss();
            }
            // This key must match the one bindViews reads, or the saved choice is not restored on
            // the next visit.
            this.responder.fragment.prefs
                    .edit()
                    .putBoolean(
                            Variables.user_id + "_useHQPoto",
                            this.responder.fragment.useHqPhoto).commit();
            Methods.incrementActionLogKey("10359");
            // state 3: the fragment is resumed, otherwise the result is shown in onResume
            if (this.responder.fragment.state == 3) {
                ContactSyncInfoResultContentFragment.launch(
                        (BaseActivity) this.responder.fragment.activity,
                        this.responder.fragment.count,
                        this.responder.fragment.useHqPhoto,
                        this.responder.fragment.contactsWithName,
                        this.responder.fragment.syncedContacts,
                        this.responder.fragment.failedContacts);
            } else {
                this.responder.fragment.resultReady = true;
            }
        }
    }
}
