/*
 * Database request that loads the contacts of the fragment's room in the background and turns them
 * into member cells. onDbOperationFinish stores the contacts as the fragment's contactList and
 * refills the shared items list that initView passed in. It then hands display to
 * ChatSettingFragment$8$1 on the UI thread, so the title count follows this list once it loads.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.GroupDao;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.eventhandler.DBRequest;

import java.util.ArrayList;

class ChatSettingFragment$8 extends DBRequest {
	final ChatSettingFragment fragment;
	/**
	 * The same list that initView created; it is cleared before refilling so repeated loads do not
	 * stack entries.
	 */
	final ArrayList<GroupMemberItem> items;

	ChatSettingFragment$8(ChatSettingFragment fragment, Object arguments,
			ArrayList<GroupMemberItem> items) {
		super(null);
		this.fragment = fragment;
		this.items = items;
	}

	private ArrayList<Contact> getRoomContacts() {
		return new ArrayList<Contact>(GroupDao.getContactFromRoom(this.fragment.room));
	}

	private void applyContacts(ArrayList<Contact> contactList) {
		this.items.clear();
		this.fragment.contactList = contactList;
		for (Contact contact : contactList) {
			GroupMemberItem item = new GroupMemberItem(Long.parseLong(contact.userId),contact.userName,contact.headUrl);
			this.items.add(item);
		}

		this.fragment.runOnUiThread(new ChatSettingFragment$8$1(this));
	}

	@Override
	public Object dbOperation(Object arguments) {
		// The result is always a new ArrayList, which onDbOperationFinish casts back.
		return new ArrayList<Contact>(GroupDao.getContactFromRoom(this.fragment.room));
	}

	@Override
	public void onDbOperationFinish(Object arguments, Object result) {
		ArrayList<Contact> contactList = (ArrayList<Contact>) result;
		this.items.clear();
		this.fragment.contactList = contactList;
		for(Contact contact : contactList) {
			// parseLong throws NumberFormatException for a non-numeric user id.
			GroupMemberItem item = new GroupMemberItem(Long.parseLong(contact.userId),contact.userName,contact.headUrl);
			this.items.add(item);
		}
		fragment.runOnUiThread(new ChatSettingFragment$8$1(this));
	}
}
