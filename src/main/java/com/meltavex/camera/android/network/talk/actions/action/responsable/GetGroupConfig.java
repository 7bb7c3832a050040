/*
 * Fetches a room's configuration and writes it into the local Room row, creating the row if no row
 * has that room id yet. The name, the common-group flag and the room type are always overwritten
 * from the reply. The head image URL is taken only when none is stored.
 */
package com.meltavex.camera.android.network.talk.actions.action.responsable;

import android.text.TextUtils;

import com.meltavex.camera.android.network.talk.db.CommonGroupFlag;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Query;

/**
 * 用户本人获取群的配置。
 *
 */
public class GetGroupConfig extends BaseIqResponseActionHandler {
    
    @Override
	public final void handleResponse(Iq node) {
    	updateRoomFromIq((Iq) node);
    }
	
	private static void updateRoomFromIq(Iq iq) {
		Room room = Model.load(Room.class, "room_id = ?", iq.query.id.getValue());
		if (room == null) {
			room = new Room();
			room.roomId = iq.query.id.getValue();
			// Only rooms created here are set to not need an update; a loaded room keeps its own
			// value.
			room.needUpdate = false;
		}
		room.roomName = iq.query.name.getValue();
		room.commonGroup = "1".equals(iq.query.relationTypeNode.getValue()) ? CommonGroupFlag.COMMON : CommonGroupFlag.UNCOMMON;
		// Type "100" maps to FRESH_MAN_GROUP and any other value maps to DISCUESSION_GROUP. In the
		// same way, only relation type "1" above means COMMON.
		room.roomType = "100".equals(iq.query.typeNode.getValue()) ? RoomType.FRESH_MAN_GROUP : RoomType.DISCUESSION_GROUP;
		if (TextUtils.isEmpty(room.groupHeadUrl)) {
		    room.groupHeadUrl = iq.query.headUrl.getValue();
		}
		room.save();
	}
        
    /**
     * 构建获取群配置的请求。
	 */
	public static Iq buildGetGroupConfigIq(String roomId) {
		Iq iq = new Iq();
		iq.to = String.format("%s@muc.talk.example", roomId);
		iq.type = "get";
		iq.query = new Query();
		iq.query.xmlns = "http://muc.talk.example/config";
		return iq;
	}
}
