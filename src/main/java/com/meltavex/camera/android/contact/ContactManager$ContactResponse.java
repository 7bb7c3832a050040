/*
 * Receives the server reply to a contact sync sent by ContactManager$1$1. A JSON object without an
 * error signals onResponseReceived, parses the contact list and hands it, with the listener, to
 * onContactsLoaded. An error object passes its error_code and error_msg to onSyncFailed and then
 * signals onSyncError. A null reply or one that is not an object reports -1 and a fixed message
 * without touching the progress listener.
 */
package com.meltavex.camera.android.contact;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

class ContactManager$ContactResponse implements INetResponse {
	private ContactManager manager;
	private ContactManager$ContactSyncResponse syncResponse;
	private ContactManager$ContactSyncProgressListener progressListener;

	public ContactManager$ContactResponse(
			ContactManager manager, ContactManager$ContactSyncResponse syncResponse,
			ContactManager$ContactSyncProgressListener progressListener) {
		this.syncResponse = syncResponse;
		this.progressListener = progressListener;
	}

	@Override
	public void response(INetRequest req, JsonValue response) {
		if (response != null && (response instanceof JsonObject)) {
			JsonObject json = (JsonObject) response;
			Methods.logTrace(null, "synContact", "contact.synchronize----"
					+ response.toString());
			// progressListener is called on both JSON paths, so it must be non-null here, even
			// though the worker thread accepts a null listener.
			if (Methods.noError(req, json)) {
				this.progressListener.onResponseReceived();
				ArrayList<Contact> contacts = Contact
						.parseContactLists(json);
				this.syncResponse.onContactsLoaded(contacts, this.progressListener);
			} else {
				int errorCode = (int) json.getNum("error_code");
				String errorMsg = json.getString("error_msg");
				this.syncResponse.onSyncFailed(errorCode, errorMsg);
				this.progressListener.onSyncError();
			}
		} else {
			this.syncResponse.onSyncFailed(-1L, "unexpected error");
		}
	}
}
