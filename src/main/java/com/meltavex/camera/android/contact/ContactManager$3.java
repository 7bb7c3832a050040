/*
 * Handles the reply to the largeUrl fetch in importContact when the image is to be written. On a
 * reply without an error it runs the assist operation first, then stores the bytes of the img
 * field as the contact's photo, then reports the display name and mainUrl. An error reply reports
 * two nulls, and a reply that is not an object reports nothing.
 */
package com.meltavex.camera.android.contact;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ContactManager$3 implements INetResponse {
	private ContactManager manager;
	private Contact contact;
	private ContactOperations$ContactAssistConfig config;
	private String contactPhotoLarge;
	private ContactManager$ImportingProgressListner listner;
	

	ContactManager$3(ContactManager manager, Contact contact,
			ContactOperations$ContactAssistConfig config, String contactPhotoLarge, ContactManager$ImportingProgressListner listner) {
		this.manager = manager;
		this.contact = contact;
		this.config = config;
		this.contactPhotoLarge = contactPhotoLarge;
		this.listner = listner;
	}

	@Override
	public void response(INetRequest request, JsonValue value) {
		if ((value instanceof JsonObject)) {
			JsonObject jsonObj = (JsonObject) value;
			if (Methods.noError(request, jsonObj)) {
				final byte[] img = jsonObj.getBytes("img");
				
				ContactManager.doAssistContact(this.manager, this.contact,
						this.config);
				
				// serialNumber is passed as the aggregate contact id and timestamp as the raw
				// contact id, the value addContact stores there. The large URL is kept in the new
				// photo row.
				ContactManager.doUpdateContactPhoto(this.manager, img,
						this.contact.serialNumber,
						this.contact.timestamp,
						this.contactPhotoLarge);
				
				String displayName = ContactManager.getDisplayName(this.contact.serialNumber);
				this.listner.onImported(displayName, this.contact.mainUrl);
			} else {
				this.listner.onImported(null, null);
			}
		}
	}
}
