/*
 * Asks the server to create a group from a list of contacts, then stores the new room locally once
 * the server answers. buildCreateRoomIq puts one member node per contact into a single item. On
 * the result, onCreated reads the room name from the first returned item and the room id from the
 * sender address. It saves the room with the current user as owner, then saves one membership row
 * per contact plus one for the owner. getRoom stays null until that answer has been handled.
 */
package com.meltavex.camera.android.network.talk.actions.action.responsable;

import android.text.TextUtils;

import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Item;
import com.meltavex.camera.android.network.talk.xmpp.node.Query;

import java.util.ArrayList;

/**
 * 建立一个群组。
 *
 */
public abstract class CreateRoom extends BaseIqResponseActionHandler {
	
	private ArrayList<Contact> contacts;
	private Room room;
	
	public CreateRoom(ArrayList<Contact> contacts) {
		this.contacts = contacts;
	}

	public final Room getRoom() {
		return room;
	}
	
	@Override
	public void handleResponse(Iq iq) {
		onCreated(iq);
	}

	public void onCreated(Iq iq) {
		String roomName = iq.query.items.get(0).name;
		// The id is the part of the from address before '@', so 123@host gives 123.
		String roomId = iq.from.split("[@]")[0];
		
		assert !TextUtils.isEmpty(roomName);
		assert !TextUtils.isEmpty(roomId);
		Contact my = Contact.getContact(String.valueOf(TalkManager.INSTANCE.getUserId()), TalkManager.INSTANCE.getUserName(), null);
		room = Room.getRoom(roomId, roomName);
		room.roomOwner = my;
		// The count covers only the passed contacts. The owner is saved as a member below but is
		// not added to this count.
		room.groupMemberCount = contacts.size();
		room.save();
		
		for (Contact contact : contacts) {
			RoomContactRelation relation = new RoomContactRelation();
			relation.room = room;
			relation.contact = contact;
			relation.save();
		}
		
		RoomContactRelation relation = new RoomContactRelation();
		relation.room = room;
		relation.contact = my;
		relation.save();
	}

	public static Iq buildCreateRoomIq(ArrayList<Contact> contacts) {
		Iq iq = new Iq();
		iq.type = "set";
		iq.query = new Query();
		iq.query.xmlns = "http://muc.talk.example/create";
		
		Item item = new Item();
		iq.query.items.add(item);
		for (Contact contact : contacts) {
			XMPPNode memberNode = new XMPPNode("member");
			memberNode.setValue(contact.userId);
			item.members.add(memberNode);
		}
		
		return iq;
	}
}
