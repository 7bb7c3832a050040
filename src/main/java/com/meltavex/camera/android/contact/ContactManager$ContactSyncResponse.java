/*
 * Receives the outcome of a contact sync: parsed server contacts, a server or unexpected failure,
 * or completion from finishSync.
 */
package com.meltavex.camera.android.contact;

import java.util.ArrayList;

public interface ContactManager$ContactSyncResponse {
	public void onContactsLoaded(ArrayList<Contact> contacts,
			ContactManager$ContactSyncProgressListener progressListener);
	public void onSyncFailed(long errorcode, String errorMsg);
	public void onSyncComplete();
}
