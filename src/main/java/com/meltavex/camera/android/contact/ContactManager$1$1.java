/*
 * Runs on the UI thread once the worker has read the local contacts. It records the sync receiver
 * on the manager for finishSync, wraps the receiver with the progress listener in ContactResponse,
 * and sends the contacts to ServiceProvider.
 */
package com.meltavex.camera.android.contact;

import com.meltavex.camera.android.service.ServiceProvider;

class ContactManager$1$1 implements Runnable {
	private ContactManager$1 syncThread;
	private Contact[] srcContacts;

	ContactManager$1$1(
			ContactManager$1 syncThread, Contact[] srcContacts) {
		this.syncThread = syncThread;
		this.srcContacts = srcContacts;
	}

	@Override
	public void run() {
		this.syncThread.manager.syncResponse = this.syncThread.response;
		ContactManager$ContactResponse resp = new ContactManager$ContactResponse(
				this.syncThread.manager, this.syncThread.response,
				this.syncThread.progressListener);
		ServiceProvider.synchronizeContacts(this.srcContacts, resp, true,
				this.syncThread.flag);
	}
}
