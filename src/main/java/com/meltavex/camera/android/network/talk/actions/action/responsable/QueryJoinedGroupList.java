/*
 * Records the groups the user has joined. For each returned item, dispatchNode fetches or creates
 * a Room by id and name, marks it valid, sets its common flag from the relation type and saves it.
 * No room is invalidated or deleted, and room type is left untouched.
 */
package com.meltavex.camera.android.network.talk.actions.action.responsable;

import com.meltavex.camera.android.network.talk.db.CommonGroupFlag;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Item;
import com.meltavex.camera.android.network.talk.xmpp.node.Query;

public class QueryJoinedGroupList extends BaseIqResponseActionHandler
{
    private static void saveJoinedGroups(final Iq iq) {
        for (final Item item : iq.query.items) {
            final Room room = Room.getRoom(item.id, item.name);
            room.isValid = true;
            room.commonGroup = ("1".equals(item.relationType) ? CommonGroupFlag.COMMON : CommonGroupFlag.UNCOMMON);
            room.save();
        }
    }

    private static Iq buildJoinedGroupListRequest() {
        final Iq iq = new Iq();
        iq.type = "get";
        iq.query = new Query();
        iq.query.xmlns = "http://muc.talk.messenger.example/grouplist";
        iq.query.type = "1";
        iq.query.relationType = "1";
        return iq;
    }

    @Override
    public final void dispatchNode(final XMPPNode xmppNode) {
        for (final Item item : ((Iq)xmppNode).query.items) {
            final Room room = Room.getRoom(item.id, item.name);
            room.isValid = true;
            // Relation type "1" gives COMMON; any other value, including null, gives UNCOMMON.
            room.commonGroup = ("1".equals(item.relationType) ? CommonGroupFlag.COMMON : CommonGroupFlag.UNCOMMON);
            room.save();
        }
    }
}
