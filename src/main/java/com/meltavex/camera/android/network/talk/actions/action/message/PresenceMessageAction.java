package com.meltavex.camera.android.network.talk.actions.action.message;

import com.meltavex.camera.android.network.talk.Action;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Presence;

/**
 * Stores group info carried in presence nodes as INFO history rows.
 */
public abstract class PresenceMessageAction extends Action {
  public PresenceMessageAction() {
    super(Presence.class);
  }

  public abstract void onInfoSaved(MessageHistory h);

  private void saveRoomInfo(Presence node) {
    MessageHistory h = new MessageHistory();
    String from = node.getFromId();
    h.source = MessageSource.GROUP;
    h.status = MessageStatus.SEND_SUCCESS;
    h.direction = MessageDirection.RECV_FROM_SERVER;
    Room room = Room.getRoom(from, null);
    h.msgKey = BaseSendAction.groupMsgInfo.getLocalMaxMsgId(Long.parseLong(from));
    h.sessionId = from;
    h.room = room;
    h.fname = room.roomName;
    h.type = MessageType.INFO;
    h.data0 = node.x.info.description;
    h.save();
    this.onInfoSaved(h);
  }

  private static boolean isRoomInfo(Presence presence) {
    // Only presences whose from contains the muc host and that carry info qualify. presence.x must
    // be non-null here.
    if (presence.from.contains("muc.talk.example")
        && presence.x.info != null) {
      return true;
    }
    return false;
  }

  @Override
  public boolean checkActionType(XMPPNode msg) {
    return isRoomInfo((Presence) msg);
  }

  @Override
  public void onRecvNode(XMPPNode msg) {
    Presence node = (Presence) msg;
    MessageHistory h = new MessageHistory();
    String from = node.getFromId();
    h.source = MessageSource.GROUP;
    h.status = MessageStatus.SEND_SUCCESS;
    h.direction = MessageDirection.RECV_FROM_SERVER;
    Room room = Room.getRoom(from, null);
    // from must parse as a long. Using the group's local max id places the row after the newest
    // stored message.
    h.msgKey = BaseSendAction.groupMsgInfo.getLocalMaxMsgId(Long.parseLong(from));
    h.sessionId = from;
    h.room = room;
    // Room.getRoom must return a room here, because its name is read directly.
    h.fname = room.roomName;
    h.type = MessageType.INFO;
    h.data0 = node.x.info.description;
    h.save();
    this.onInfoSaved(h);
  }
}
