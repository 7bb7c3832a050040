/*
 * Handles the server's reply to the friend-info request. On success it replaces fragment.contacts
 * with the parsed list. If the fragment is still loading, it moves to importing and either shows
 * the empty screen or starts the writer thread. On error it shows the retry screen and returns to
 * idle.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.contact.Contact;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class ImportFriendsHeadImageFragment$8 implements INetResponse {
	
	final ImportFriendsHeadImageFragment fragment;
	
	ImportFriendsHeadImageFragment$8(ImportFriendsHeadImageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void response(INetRequest request, JsonValue response) {
		JsonObject jsonObject = (JsonObject) response;
		if (Methods.noError(request, jsonObject, false)) {
			fragment.contacts = Contact.parseFriendList(jsonObject);
			// A reply that arrives after the state has moved on, for example to canceled, changes
			// no state or view.
			if(fragment.importState == 1){
				fragment.importState = 2;
				if (fragment.contacts.size() == 0) {// 可以导入的朋友为0
					fragment.runOnUiThread(new ImportFriendsHeadImageFragment$8$1(this));
				} else {
					fragment.runOnUiThread(new ImportFriendsHeadImageFragment$8$2(this));
					// 开始导入
					fragment.writingThread.start();
				}
			}
		} else {
			fragment.runOnUiThread(new ImportFriendsHeadImageFragment$8$3(this));
			// Resetting to idle sends the button handler back to its request branch on the next
			// tap.
			fragment.importState = 0;
		}
	}
}
