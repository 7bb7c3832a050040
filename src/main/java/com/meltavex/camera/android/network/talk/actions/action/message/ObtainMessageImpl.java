package com.meltavex.camera.android.network.talk.actions.action.message;

import com.meltavex.camera.android.network.talk.actions.MessageUtils;
import com.meltavex.camera.android.network.talk.actions.SessionRecevier;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.actions.action.responsable.ObtainMessage;
import com.meltavex.camera.android.network.talk.db.BaseTalkDao;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.query.Delete;
import com.meltavex.camera.android.network.talk.db.orm.query.Update;
import com.meltavex.camera.android.network.talk.eventhandler.EventType;
import com.meltavex.camera.android.network.talk.eventhandler.NodeMessage;
import com.meltavex.camera.android.network.talk.utils.TalkNetLogger;
import com.meltavex.camera.android.network.talk.xmpp.node.Ack;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Handles the reply to an obtain request. It stores the fetched messages, resets or adds unread
 * counts, advances the local max id and chains another request when a pending id is still ahead.
 */
public class ObtainMessageImpl extends ObtainMessage {
  /**
   * Sorts ascending by lastMsgkey, so the first element holds the oldest previous id.
   */
  private static Comparator<Message> lastMsgKeyComparator = new Comparator() {
    @Override
    public final int compare(Object arg0, Object arg1) {
      Message m1 = (Message) arg0;
      Message m2 = (Message) arg1;
      Long s1 = Long.parseLong(m1.lastMsgkey);
      Long s2 = Long.parseLong(m2.lastMsgkey);
      return (int) (s1 - s2);
    }
  };

  private IGetLocalMsgInfo localMsgInfo;

  private long sessionId;

  private MessageSource source;

  private boolean updateUnread;

  /**
   * Set in onMessagesReceived and read by MessageProcessorImpl's subclass after the super call.
   */
  boolean localGap = false;

  public ObtainMessageImpl(long sessionId, MessageSource source,
      boolean updateUnread) {
    super();
    this.sessionId = sessionId;
    this.source = source;
    this.updateUnread = updateUnread;

    // Any source other than GROUP uses the single-chat id store.
    switch (this.source) {
      case GROUP:
        this.localMsgInfo = BaseSendAction.groupMsgInfo;
        break;
      case SINGLE:
      default:
        this.localMsgInfo = BaseSendAction.singleMsgInfo;
    }
  }

  /**
   * 转换消息节点为相应的列表
   * 
   * @param node
   *          消息节点
   */
  private static List<MessageHistory> toHistoryList(Message node) {
    // Each row is saved as soon as it is converted, with audio marked unplayed.
    List<MessageHistory> msgHistoryList = MessageHistory.getModulesFromNode(node);
    MessageHistory.setAudioPlayed(msgHistoryList, false);
    for (MessageHistory h : msgHistoryList) {
      h.save();
    }
    return msgHistoryList;
  }

  @Override
  public void onMessagesReceived(List<Message> list) {
    // An empty reply changes nothing: localGap stays false and no read ack is sent.
    if (list.isEmpty()) {
      return;
    }

    String sid = String.valueOf(sessionId);
    long localLastMsgId = localMsgInfo.getLocalMaxMsgId(sessionId);

    Collections.sort(list, lastMsgKeyComparator);
    Message firstMsg = list.get(0);
    long remoteLastMsgId = Long.parseLong(firstMsg.lastMsgkey);
    TalkNetLogger.v("获取最新消息中的最旧的lastMsgid(%d)", remoteLastMsgId);

    List<MessageHistory> histories = new ArrayList<MessageHistory>();
    // Local 10 with an oldest fetched lastMsgkey of 15 cannot be joined. Received rows and sent
    // rows not still sending are deleted, so in-progress sends survive.
    localGap = localLastMsgId < remoteLastMsgId;
    boolean clear = false;
    if (localGap) {
      TalkNetLogger.v("本地拼接失败，清除session(%d)下的有效消息", sessionId);
      // 将有效消息删除
      new Delete()
          .from(MessageHistory.class)
          .where(
              "to_id = ? and (direction = ? or (direction = ?"
                  + " and status <> ?)) and msg_source = ?",
              sessionId, MessageDirection.RECV_FROM_SERVER,
              MessageDirection.SEND_TO_SERVER, MessageStatus.SEND_ING,
              source).execute();
      clear = true;
    }
    for (Message msg : list) {
      histories.addAll(toHistoryList(msg));
    }
    // After a clear, the fetched unread count replaces the stored one. Otherwise it is added.
    if (updateUnread) {
      int unreadCount = MessageHistory.getUnreadCount(histories);
      switch (source) {
        case GROUP:
          // The room is taken from the first converted row, so at least one history row is
          // required here.
          Room room = histories.get(0).room;
          if (clear) {
            room.unreadCount = unreadCount;
          } else {
            room.unreadCount += unreadCount;
          }
          TalkNetLogger.v("[obtain message] set room(%s).unreadCount = %d",
              room.roomId, room.unreadCount);
          room.save();
          break;
        case SINGLE:
          Contact c = Model.load(Contact.class, "userid = ?",
              histories.get(0).sessionId);
          if (c != null) {
            if (clear) {
              c.unreadCount = unreadCount;
            } else {
              c.unreadCount += unreadCount;
            }
            TalkNetLogger.v("[obtain message] set contact(%s).unreadCount"
                + " = %d", c.userId, c.unreadCount);
            c.save();
          }
          break;
      }
      if (localGap) {
        // 本地拼接失败，设置标记
        BaseTalkDao.setSnFlag(source, sid, true);
      }
    }

    // After sorting, the last message has the highest lastMsgkey. Its msgkey becomes the new local
    // max.
    Message lastNode = list.get(list.size() - 1);
    long lastMsgKey = Long.parseLong(lastNode.msgkey);
    localMsgInfo.setLocalMaxMsgId(sessionId, lastMsgKey);

    /*
     * 处理发送失败的本地消息的msg_key更新
     */
    new Update(MessageHistory.class)
        .set("msg_key = ?", lastMsgKey)
        .where(
            "to_id = ? and msg_source = ? and msg_key = ? and status = ?",
            sessionId, source, 0,
            MessageStatus.SEND_FAILED).execute();

    // Failed local sends still carrying msg_key 0 receive the new max above, so they sort with the
    // fetched batch.
    long pendingMsgId = localMsgInfo.getPendingMsgId(sessionId);
    TalkNetLogger.v("保存完成：local.last=%d, pending=%d", lastMsgKey,
        pendingMsgId);
    // A pending id above what was just stored means newer messages arrived during this fetch. The
    // next request starts at lastMsgKey and keeps the same updateUnread.
    if (pendingMsgId > lastMsgKey) {
      Iq iq = buildRequest(source, sessionId, lastMsgKey);
      IqNodeMessage msg = new IqNodeMessage(iq,
          new ObtainMessageImpl(sessionId, source, updateUnread));
      msg.send();
    }

    // A read ack is sent only while the session is open.
    boolean readAckable = SessionRecevier.isSessionOpen(sid, source);
    if (readAckable) {
      Ack ack = MessageUtils.buildReadAck(source, sid, readAckable);
      NodeMessage msg = new NodeMessage(ack, EventType.DIRECT);
      msg.send();
    }
  }

  /**
   * 获取本地拼接失败标志
   */
  public final boolean getLocalGap() {
    return localGap;
  }

}
