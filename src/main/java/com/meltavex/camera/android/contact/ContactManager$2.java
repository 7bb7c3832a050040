/*
 * Handles the reply to the mainUrl fetch in importContact, which is used when the contact keeps
 * its existing local photo. A JSON object without an error runs the assist operation, then reports
 * the contact's display name and mainUrl. An error reply reports two nulls, and a reply that is
 * not an object produces no callback.
 */
package com.meltavex.camera.android.contact;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ContactManager$2 implements INetResponse {
	private ContactManager manager;
	private Contact contact;
	private ContactOperations$ContactAssistConfig config;
	private ContactManager$ImportingProgressListner listner;

	ContactManager$2(ContactManager manager, Contact contact,
			ContactOperations$ContactAssistConfig config, ContactManager$ImportingProgressListner listner) {
		this.manager = manager;
		this.contact = contact;
		this.config = config;
		this.listner = listner;
	}

	@Override
	public void response(INetRequest request, JsonValue value) {
		if ((value instanceof JsonObject)) {
			JsonObject jsonObj = (JsonObject) value;
			if (Methods.noError(request, jsonObj)) {
				ContactManager.doAssistContact(this.manager, this.contact,
						this.config);
				
				// serialNumber serves as the aggregate contact id for the name lookup, which
				// returns an empty string when nothing matches.
				String displayName = ContactManager.getDisplayName(this.contact.serialNumber);
				this.listner.onImported(displayName, this.contact.mainUrl);
			} else {
				this.listner.onImported(null, null);
			}
		}
	}
}
