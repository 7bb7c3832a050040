package com.meltavex.camera.android.network.talk.actions.action.message;

import android.text.TextUtils;

import com.meltavex.camera.android.network.talk.Action;
import com.meltavex.camera.android.network.talk.actions.MessageUtils;
import com.meltavex.camera.android.network.talk.actions.SessionRecevier;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.eventhandler.EventType;
import com.meltavex.camera.android.network.talk.eventhandler.NodeMessage;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;

import java.util.List;

/**
 * Receives chat messages: acks each one, stores it when it continues the local history (else
 * fetches what is missing) and hands the stored rows to the subclass.
 */
public abstract class BaseRecvMessageAction extends Action<Message> {
  public BaseRecvMessageAction() {
    super(Message.class);
  }

  public abstract MessageSource getSource();

  public long getChatPeerId(Message message) {
    return Long.parseLong(message.getFromId());
  }

  public long getGroupId(Message message) {
    return Long.parseLong(message.getToId());
  }

  /**
   * A chat message carries its key.
   */
  public boolean isSingleChatMessage(Message node) {
    return node.type != null && !TextUtils.isEmpty(node.msgkey);
  }

  public boolean isGroupMessage(Message node) {
    return node.type != null && !TextUtils.isEmpty(node.msgkey);
  }

  public void onSingleMessages(List<MessageHistory> messages) {
  }

  public void onSingleChatClosed(long sessionId) {
  }

  public void onGroupMessages(List<MessageHistory> messages) {
  }

  public void onGroupChatClosed(long sessionId) {
  }

  @Override
  public void onRecvNode(XMPPNode xmppNode) {
    final Message node = (Message) xmppNode;
    final MessageSource source = getSource();
    final long sessionId = source == MessageSource.GROUP ? getGroupId(node) : getChatPeerId(node);
    new MessageProcessorImpl<Message>() {
      @Override
      public IGetLocalMsgInfo getLocalMsgInfo() {
        return source == MessageSource.GROUP ? BaseSendAction.groupMsgInfo : BaseSendAction.singleMsgInfo;
      }

      @Override
      public void handleMessage(Message message) {
        new NodeMessage<>(MessageUtils.buildDeliveryAck(message), EventType.DIRECT).send();
        List<MessageHistory> histories = MessageHistory.getModulesFromNode(message);
        for (MessageHistory history : histories) {
          history.save();
        }
        // messages of a session not on the screen are unread, as ObtainMessageImpl counts them
        if (!histories.isEmpty() && !SessionRecevier.isSessionOpen(String.valueOf(sessionId), source)) {
          int unread = MessageHistory.getUnreadCount(histories);
          if (source == MessageSource.GROUP) {
            Room room = Model.load(Room.class, "room_id = ?", String.valueOf(sessionId));
            if (room != null) {
              room.unreadCount += unread;
              room.save();
            }
          } else {
            Contact contact = Model.load(Contact.class, "userid = ?", String.valueOf(sessionId));
            if (contact != null) {
              contact.unreadCount += unread;
              contact.save();
            }
          }
          Session.updateSession(histories.get(histories.size() - 1));
        }
        if (source == MessageSource.GROUP) {
          onGroupMessages(histories);
        } else {
          onSingleMessages(histories);
        }
      }

      @Override
      public void onObtainFinished(long sid, boolean reload) {
        // the fetched rows are stored: the open chat reloads them
        if (source == MessageSource.GROUP) {
          onGroupChatClosed(sid);
        } else {
          onSingleChatClosed(sid);
        }
      }
    }.processNode(node, sessionId, source);
  }
}
