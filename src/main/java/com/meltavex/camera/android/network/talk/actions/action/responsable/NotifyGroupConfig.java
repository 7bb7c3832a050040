/*
 * Changes a room's name or its common-group flag on the server and mirrors the change into the
 * local Room once the answer arrives. Each builder sets only one of the two fields.
 * onConfigNotified then checks the original request to tell which change was made.
 */
package com.meltavex.camera.android.network.talk.actions.action.responsable;

import com.meltavex.camera.android.network.talk.db.CommonGroupFlag;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Query;

/**
 * 更新群组的名称或属性
 *
 */
public abstract class NotifyGroupConfig extends BaseIqResponseActionHandler {

	private Room room;
	
	protected NotifyGroupConfig(Room room) {
		this.room = room;
	}
	
	@Override
	public void handleResponse(Iq iq) {
		onConfigNotified(iq);
	}

	public void onConfigNotified(Iq iq) {
		// A name change is applied only when the reply also carries a name. The stored name comes
		// from the reply, not from the request.
		if (getRequestNode().query.name != null && iq.query.name != null) {
			room.roomName = iq.query.name.getValue();
			room.save();
		} else if (getRequestNode().query.relationTypeNode != null) {
			// For the flag, the reply is not read and the request's value decides. A value of "0"
			// gives UNCOMMON, and anything else gives COMMON.
			room.commonGroup = 
					"0".equals(getRequestNode().query.relationTypeNode.getValue()) ? CommonGroupFlag.UNCOMMON : CommonGroupFlag.COMMON;
			room.save();
		}
	}

	/**
	 * 构建修改群名称的请求。
	 */
	public static Iq buildSetNameIq(String roomId, String roomName) {
		Iq iq = new Iq();
		iq.to = String.format("%s@%s", roomId, "muc.talk.example");
		iq.type = "set";
		iq.query = new Query();
		iq.query.xmlns = "http://muc.talk.example/config";
		iq.query.name = new XMPPNode("name");
		iq.query.name.setValue(roomName);
		return iq;
	}
	
	/**
	 * 构建修改群关系类型的请求。
	 */
	public static Iq buildSetRelationTypeIq(String roomId, CommonGroupFlag type) {
		Iq iq = new Iq();
		iq.to = String.format("%s@%s", roomId, "muc.talk.example");
		iq.type = "set";
		iq.query = new Query();
		iq.query.xmlns = "http://muc.talk.example/config";
		iq.query.relationTypeNode = new XMPPNode("relationtype");
		iq.query.relationTypeNode.setValue(type == CommonGroupFlag.COMMON ? "1" : "0");
		return iq;	
	}
}
