/*
 * Worker thread behind startSync. It reads the device contacts away from the UI thread and calls
 * onSyncStart from this worker thread when a listener is given. It then posts ContactManager$1$1
 * to the UI thread to send the contacts. ContactManager.context must be an Activity, or the cast
 * in run fails.
 */
package com.meltavex.camera.android.contact;

import android.app.Activity;

class ContactManager$1 extends Thread {
	final ContactManager manager;
	final ContactManager$ContactSyncProgressListener progressListener;
	final ContactManager$ContactSyncResponse response;
	final int flag;
	
	ContactManager$1(ContactManager manager, ContactManager$ContactSyncProgressListener progressListener,
			ContactManager$ContactSyncResponse response, int flag) {
		super();
		this.manager = manager;
		this.progressListener = progressListener;
		this.response = response;
		this.flag = flag;
	}

	@Override
	public void run() {
		final Contact[] srcContacts = manager.loadContacts();
		if (this.progressListener != null) {
			this.progressListener.onSyncStart();
		}
		((Activity) ContactManager.context).runOnUiThread(new ContactManager$1$1(this,
				srcContacts));
	}
}
