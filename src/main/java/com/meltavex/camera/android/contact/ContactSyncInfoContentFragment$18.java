/*
 * Sync response handed to ContactManager.startSync: sorts the loaded contacts, synchronizes the
 * pending ones one at a time, reports each step through the progress listener and hands the
 * results to the UI thread. The cancel flag ties it together: onSyncComplete sets it, the pending
 * loop checks it before each contact and stops early, and the result runnable skips the result
 * screen when it is set.
 */
package com.meltavex.camera.android.contact;

import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;
import java.util.Iterator;

class ContactSyncInfoContentFragment$18 implements ContactManager$ContactSyncResponse {
    /**
     * Set only by onSyncComplete; the pending loop and onSyncFailed reset it.
     */
    boolean cancel;
    final ContactSyncInfoContentFragment fragment;

    ContactSyncInfoContentFragment$18(ContactSyncInfoContentFragment fragment) {
        this.fragment = fragment;
        this.cancel = false;
    }

    @Override
    public void onSyncFailed(long errorCode, String errorMsg) {
        // Only error code -1 shows its message; the reset below depends on syncing alone.
        if (errorCode == -1) {
            Methods.showToast(errorMsg, true);
        }
        if (this.fragment.syncing) {
            this.cancel = false;
            this.fragment.syncing = false;
            this.fragment.handler.removeCallbacks(this.fragment.progressUpdater);
            this.fragment.handler.post(new ContactSyncInfoContentFragment$18$3(this));
        }
    }

    @Override
    public void onSyncComplete() {
        this.cancel = true;
        this.fragment.syncing = false;
        this.fragment.handler.removeCallbacks(this.fragment.progressUpdater);
        this.fragment.handler.post(new ContactSyncInfoContentFragment$18$4(this));
    }

    @Override
    public synchronized void onContactsLoaded(ArrayList<Contact> contacts,
            ContactManager$ContactSyncProgressListener progressListener) {
        this.fragment.pendingList.clear();
        this.fragment.syncedList.clear();
        this.fragment.skippedList.clear();
        this.fragment.contactsWithNameList.clear();
        this.fragment.failedList.clear();
        Iterator iterator = contacts.iterator();
        while (iterator.hasNext()) {
            Contact contact = (Contact) iterator.next();
            // Source 4 goes to synced, 2 to failed, 1 to pending; 3 is looked up in the system
            // contacts and counted as failed only if that yields a name; other values are dropped.
            switch (contact.source) {
                case 4:
                    this.fragment.syncedList.add(contact);
                    break;
                case 2:
                    this.fragment.failedList.add(contact);
                    break;
                case 1:
                    this.fragment.pendingList.add(contact);
                    break;
                case 3:
                    this.fragment.resolveContactDetails(contact);
                    if (!TextUtils.isEmpty(contact.userName)) {
                        this.fragment.failedList.add(contact);
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
        int progress = 0;
        int count = 0;
        Iterator pendingIterator = this.fragment.pendingList.iterator();
        while (pendingIterator.hasNext()) {
            Contact pendingContact = (Contact) pendingIterator.next();
            if (!this.cancel) {
                count++;
                // The returned contact replaces the loop variable, so the checks below read the
                // synchronized copy.
                pendingContact = this.fragment.cm.synchronizeContact(pendingContact, this.fragment.useHqPhoto);
                if (pendingContact.selected) {
                    this.fragment.hqPhotoList.add(pendingContact);
                }
                if (!TextUtils.isEmpty(pendingContact.userName)) {
                    this.fragment.contactsWithNameList.add(pendingContact);
                }
                Methods.logTrace(null, "synContact",
                        "2 UPdate Size --" + this.fragment.pendingList.size());
                Methods.logTrace(null, "synContact",
                        "With Name Size---" + this.fragment.contactsWithNameList.size());
                progress++;
                // Example: four pending contacts report 1 to 4 of 4, drawn by the progress
                // listener at 47, 65, 82 and 100.
                progressListener.onProgress(this.fragment.pendingList.size(), progress);
            } else {
                this.cancel = false;
                // Early stop: no completion callback, photo import or result runnable follows.
                progressListener.onSyncDone();
                return;
            }
        }
        // An empty pending list skips the loop and still reaches this completion path with count
        // 0.
        progressListener.onSyncCancel();
        if (this.fragment.hqPhotoList.size() > 0) {
            new Thread(new ContactSyncInfoContentFragment$18$1(this)).start();
        }
        this.fragment.count = count;
        this.fragment.runOnUiThread(new ContactSyncInfoContentFragment$18$2(this));
    }
}
