/*
 * Removes users from a room on the server and, after a non-error answer, deletes their local
 * membership rows for that room. The request carries one item per user id.
 */
package com.meltavex.camera.android.network.talk.actions.action.responsable;

import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.query.Delete;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Item;
import com.meltavex.camera.android.network.talk.xmpp.node.Query;

import java.util.List;

/**
 * 群内踢人
 *
 */
public class KickSomeone extends BaseIqResponseActionHandler {
	
	private Room room;
	private List<String> userIds;

	public KickSomeone(Room room, List<String> userIds) {
		this.room = room;
		this.userIds = userIds;
	}
	
	@Override
	public void handleResponse(Iq iq) {
		onKicked(iq);
	}

	public void onKicked(Iq iq) {
		for (String userId : userIds) {
			// Ids with no stored Contact are skipped silently, and nothing is deleted for them.
			Contact contact = Model.load(Contact.class, "userid=?", userId);
			if (contact != null) {
				// Only the relation between this room and this contact is removed; the contact row
				// itself stays.
				new Delete().from(RoomContactRelation.class).where("room=? and contact=?", room, contact).execute();
			}
		}
	}



	/**
	 * 构建踢人的请求，每个被踢的用户id对应一个items节点。
	 */
	public static Iq buildKickIq(String roomId, List<String> userIds) {
		Iq iq = new Iq();
		iq.to = String.format("%s@%s", roomId, "muc.talk.example");
		iq.type = "set";
		iq.query = new Query();
		iq.query.xmlns = "http://muc.talk.example/kick";
		
		for (String userId : userIds) {
			Item item = new Item();
			// Kicked users go in the uid field of items, not in member nodes as with invites. For
			// example, ids 3 and 4 give two items.
			item.uid = userId;
			iq.query.items.add(item);
		}
		return iq;
	}


}
