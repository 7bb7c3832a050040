/*
 * Asks the group service to remove the user from a group and, when the reply arrives, deletes the
 * group locally. onRoomQuit removes the Room row, its messages, its member links and its group
 * session. It then sends two broadcasts so that listeners can refresh.
 */
package com.meltavex.camera.android.network.talk.actions.action.responsable;

import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.db.GroupDao;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.RoomContactRelation;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.query.Delete;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Query;

public abstract class QuitRoom extends BaseIqResponseActionHandler
{
    public static Iq buildQuitRoomRequest(final String s) {
        final Iq iq = new Iq();
        iq.to = String.format("%s@%s", s, "muc.talk.messenger.example");
        iq.type = "set";
        iq.query = new Query();
        iq.query.xmlns = "http://muc.talk.messenger.example/quit";
        return iq;
    }

    @Override
    public void handleResponse(Iq iq) {
        onRoomQuit(iq);
    }

    public void onRoomQuit(final Iq iq) {
        // The group id is the part of the reply's sender address before "@".
        final String s = iq.from.split("[@]")[0];
        // The room is loaded before the delete because member links are matched by the Room
        // object. If the room was never stored, only the links step is skipped.
        final Room room = (Room)Model.load(Room.class, "room_id=?", s);
        new Delete().from(Room.class).where("room_id = ?", s).execute();
        GroupDao.deleteRoomMessage(s);
        if (room != null) {
            new Delete().from(RoomContactRelation.class).where("room=?", room).execute();
        }
        // Only the session with source GROUP is deleted, so a one-to-one session with the same id
        // is kept.
        new Delete().from(Session.class).where("sid = ? and source = ?", s, MessageSource.GROUP).execute();
        final Context context = TalkManager.INSTANCE.getContext();
        // The broadcasts go out after all deletes, so receivers read the updated data.
        context.sendBroadcast(new Intent("com.meltavex.camera.android.desktop.chat"));
        context.sendBroadcast(new Intent("update_chat_session_list"));
    }
}
