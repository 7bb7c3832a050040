package com.meltavex.camera.android.network.talk.actions.action.message;

import android.text.TextUtils;

import com.meltavex.camera.android.network.talk.Action;
import com.meltavex.camera.android.network.talk.actions.MessageUtils;
import com.meltavex.camera.android.network.talk.db.BaseTalkDao;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.EventType;
import com.meltavex.camera.android.network.talk.eventhandler.NodeMessage;
import com.meltavex.camera.android.network.talk.utils.TalkNetLogger;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Ack;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;

/**
 * Handles server info, error and alert messages. Each accepted one is acked, stored as an INFO
 * history row and reported through exactly one of the two callbacks.
 */
public abstract class InfoMessageAction extends Action {
  public InfoMessageAction() {
    super(Message.class);
  }

  public abstract void onInfoSaved(MessageHistory history);

  public abstract void onAlertSession(String sessionId);

  /**
   * 显示info消息类型，可能是系统消息或warn消息
   */
  private void handleInfoNode(Message node) {
    MessageHistory h = MessageHistory.getTemplateFromNode(node);
    if (h == null) {
      return;
    }
    Ack ack = MessageUtils.buildDeliveryAck(node);
    NodeMessage msg = new NodeMessage(ack, EventType.DIRECT);
    msg.send();

    h.direction = MessageDirection.RECV_FROM_SERVER;
    h.status = MessageStatus.SEND_SUCCESS;
    h.type = MessageType.INFO;

    if (node.info != null) {
      switch (h.source) {
        case GROUP:
          h.msgKey = BaseSendAction.groupMsgInfo.getLocalMaxMsgId(Long
              .parseLong(h.sessionId));
          break;
        case SINGLE:
        default:
          h.msgKey = BaseSendAction.singleMsgInfo.getLocalMaxMsgId(Long
              .parseLong(h.sessionId));
          break;
      }
      h.data0 = node.info.description;
    } else if (node.error != null) {
      switch (h.source) {
        case GROUP:
          h.msgKey = BaseSendAction.groupMsgInfo.getLocalMaxMsgId(Long
              .parseLong(h.sessionId));
          break;
        case SINGLE:
        default:
          h.msgKey = BaseSendAction.singleMsgInfo.getLocalMaxMsgId(Long
              .parseLong(h.sessionId));
          break;
      }
      h.data0 = node.error.description;
    } else if (node.alert != null && !TextUtils.isEmpty(node.alert.richdesc)) {
      h.data0 = node.alert.richdesc;
      h.data1 = node.alert.code;
      h.data2 = node.getFromId();
      h.msgKey = Long.parseLong(node.alert.msgkey);

      long count = BaseTalkDao.queryLong(
          "select COUNT(*) from history where msg_key = ? and direction = ? and type <> ?",
          new String[] { Long.toString(h.msgKey),
              MessageDirection.RECV_FROM_SERVER.name(), MessageType.INFO.name() });
      if (count == 0) {
        TalkNetLogger
            .v("收到举报消息(code:%s, msgkey:%d, desc:%s),但是本地DB没有对应的msg或者是讨论组的举报信息，举报消息丢弃之",
                h.data1, h.msgKey, h.data0);
        return;
      }
    } else {
      return;
    }
    // 保存到数据库
    h.save();
    if (!TextUtils.isEmpty(h.data1)) {
      this.onAlertSession(h.sessionId);
    } else {
      this.onInfoSaved(h);
    }
  }

  /**
   * 是否是sever返回的info消息，包括info、alert、error
   */
  private static boolean isInfoMessage(Message msg) {
    // Any one of the three children qualifies here, even though onRecvNode may still drop the node
    // afterwards.
    if (msg.info != null || msg.alert != null || msg.error != null) {
      return true;
    }
    return false;
  }

  @Override
  public boolean checkActionType(XMPPNode node) {
    return isInfoMessage((Message) node);
  }

  @Override
  public void onRecvNode(XMPPNode node) {
    Message msg = (Message) node;
    MessageHistory h = MessageHistory.getTemplateFromNode(msg);
    if (h == null) {
      return;
    }
    // The ack goes out before any branch check. Nodes dropped later, such as those with no
    // payload, an empty alert or an unknown msgkey, are still acknowledged.
    Ack ack = MessageUtils.buildDeliveryAck(msg);
    NodeMessage msgx = new NodeMessage(ack, EventType.DIRECT);
    msgx.send();

    h.direction = MessageDirection.RECV_FROM_SERVER;
    h.status = MessageStatus.SEND_SUCCESS;
    h.type = MessageType.INFO;

    // Info and error rows take the session's current local max id as msgKey, so they sort after
    // the newest stored message. sessionId must parse as a long.
    if (msg.info != null) {
      switch (h.source) {
        case GROUP:
          h.msgKey = BaseSendAction.groupMsgInfo.getLocalMaxMsgId(Long
              .parseLong(h.sessionId));
          break;
        case SINGLE:
        default:
          h.msgKey = BaseSendAction.singleMsgInfo.getLocalMaxMsgId(Long
              .parseLong(h.sessionId));
          break;
      }
      h.data0 = msg.info.description;
    } else if (msg.error != null) {
      switch (h.source) {
        case GROUP:
          h.msgKey = BaseSendAction.groupMsgInfo.getLocalMaxMsgId(Long
              .parseLong(h.sessionId));
          break;
        case SINGLE:
        default:
          h.msgKey = BaseSendAction.singleMsgInfo.getLocalMaxMsgId(Long
              .parseLong(h.sessionId));
          break;
      }
      h.data0 = msg.error.description;
    } else if (msg.alert != null && !TextUtils.isEmpty(msg.alert.richdesc)) {
      h.data0 = msg.alert.richdesc;
      // The alert code stored in data1 is what later routes this row to onAlertSession.
      h.data1 = msg.alert.code;
      h.data2 = msg.getFromId();
      h.msgKey = Long.parseLong(msg.alert.msgkey);

      // The alert is kept only if a received, non-INFO row with the same msg_key exists locally.
      // With a count of 0 it is logged and dropped.
      long count = BaseTalkDao.queryLong(
          "select COUNT(*) from history where msg_key = ? and direction = ? and type <> ?",
          new String[] { Long.toString(h.msgKey),
              MessageDirection.RECV_FROM_SERVER.name(), MessageType.INFO.name() });
      if (count == 0) {
        TalkNetLogger
            .v("收到举报消息(code:%s, msgkey:%d, desc:%s),但是本地DB没有对应的msg或者是讨论组的举报信息，举报消息丢弃之", h.data1,
                h.msgKey, h.data0);
        return;
      }
    } else {
      return;
    }
    // 保存到数据库
    h.save();
    // If data1 is non-empty, only the session is alerted. Otherwise the saved row itself is handed
    // on.
    if (!TextUtils.isEmpty(h.data1)) {
      this.onAlertSession(h.sessionId);
    } else {
      this.onInfoSaved(h);
    }
  }
}
