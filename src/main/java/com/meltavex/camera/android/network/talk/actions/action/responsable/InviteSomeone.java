/*
 * Invites contacts into an existing room and records their membership locally after the server
 * accepts. buildInviteIq takes plain user ids, while the handler holds the Contact objects it will
 * store. The caller must keep the two lists matching.
 */
package com.meltavex.camera.android.network.talk.actions.action.responsable;

import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Query;

import java.util.ArrayList;

/**
 * 群内邀人加入。
 *
 */
public abstract class InviteSomeone extends BaseIqResponseActionHandler {

	private Room room;
	private ArrayList<Contact> contacts;
	
	public InviteSomeone(Room room, ArrayList<Contact> contacts) {
		this.room = room;
		this.contacts = contacts;
	}
	
	@Override
	public void handleResponse(Iq iq) {
		onInvited(iq);
	}

	public void onInvited(Iq iq) {
		// The rows are collected first and then written together through Model.transactionSave,
		// instead of being saved one by one.
		ArrayList<RoomContactRelation> saveList = new ArrayList<RoomContactRelation>();
		for (Contact contact : contacts) {
			RoomContactRelation relation = new RoomContactRelation();
			relation.contact = contact;
			relation.room = room;
			saveList.add(relation);
		}
		Model.transactionSave(saveList);
		
		// The room's session is refreshed only after the membership rows are stored.
		Room.updateSession(room);
	}
	
	/**
	 * 构建邀请成员的请求，每个成员用户id对应一个member节点。
	 */
	public static Iq buildInviteIq(String roomId, ArrayList<String> membersId) {
		Iq iq = new Iq();
		iq.to = String.format("%s@%s", roomId, "muc.talk.example");
		iq.query = new Query();
		iq.query.xmlns = "http://muc.talk.example/invite";
		
		for (String memberId : membersId) {
			XMPPNode memberNode = new XMPPNode("member");
			memberNode.setValue(memberId);
			iq.query.members.add(memberNode);
		}	
		
		return iq;
	}
}
