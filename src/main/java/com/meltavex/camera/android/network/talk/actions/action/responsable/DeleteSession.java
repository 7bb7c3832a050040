/*
 * Deletes a whole conversation on the server, then clears it locally once the server answers
 * without error. Every stored message with that source and peer is removed, the peer's contact or
 * room counters are reset, and the session list is reloaded. The request goes to the chat or the
 * muc delsession namespace, depending on whether the source is SINGLE.
 */
package com.meltavex.camera.android.network.talk.actions.action.responsable;

import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.db.orm.query.Delete;
import com.meltavex.camera.android.network.talk.db.orm.query.Update;
import com.meltavex.camera.android.network.talk.xmpp.node.DelSession;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Query;

/**
 * 删除会话。删除会话时，删除所有本地消息
 *
 */
public class DeleteSession extends BaseIqResponseActionHandler {
	private String targetId;
	private MessageSource source;
	private String msgKey;
	
	public DeleteSession(String targetId, MessageSource source, String msgKey) {
		this.targetId = targetId;
		this.source = source;
	}

	@Override
	public final boolean needTransaction() {
		return true;
	}

	@Override
	public void handleResponse(Iq iq) {
		onSessionDeleted(iq);
	}

	public void onSessionDeleted(Iq iq) {
		// Messages are matched by source and to_id, and both values come from the constructor.
		new Delete().from(MessageHistory.class).where("msg_source=? and to_id=?", source, targetId).execute();
		// Any source other than SINGLE is treated as a room. Rooms also get their unread count
		// zeroed, while contacts do not.
		if (source == MessageSource.SINGLE) {
			new Update(Contact.class).set("max_msgid = ?, pending_msg_id = ?", 0, 0).where("userid = ?", targetId).execute();
		} else {
			new Update(Room.class).set("max_msgid = ?, pending_msg_id = ?, unread_count = ?", 0, 0, 0).where("room_id = ?", targetId).execute();
		}
		// The reload comes last, so the session list reflects the rows just deleted and reset.
		Session.reloadMessageHistory();
	}

	/**
	 * 构建删除会话的请求。
	 */
	public static Iq buildDeleteSessionIq(String targetId, MessageSource source, String msgKey) {
		Iq iq = new Iq();
		iq.type = "set";
		iq.query = new Query();
		iq.query.xmlns = 
				source == MessageSource.SINGLE ? "http://chat.talk.example/delsession" : "http://muc.talk.example/delsession";
		DelSession session = new DelSession();
		session.id = targetId;
		session.msgKey = msgKey;
		iq.query.delSession = session;
		return iq;
	}

}
