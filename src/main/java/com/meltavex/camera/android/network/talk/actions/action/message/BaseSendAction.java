package com.meltavex.camera.android.network.talk.actions.action.message;

import android.text.TextUtils;

import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.db.BaseTalkDao;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Ack;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;

/**
 * Waits for the server's ack of one sent chat message. The ack carries the message's key, which
 * is stored on the history row before onSendSuccess.
 */
public abstract class BaseSendAction extends ResponseActionHandler<Message, Ack> {
  public static final IGetLocalMsgInfo singleMsgInfo = new LocalMsgInfo(MessageSource.SINGLE);
  public static final IGetLocalMsgInfo groupMsgInfo = new LocalMsgInfo(MessageSource.GROUP);

  protected final MessageHistory history;

  public BaseSendAction(MessageHistory history) {
    super(Ack.class);
    this.history = history;
  }

  public abstract void onSendSuccess();

  public abstract void onSendFailed(boolean error);

  /**
   * The row changed after it was sent.
   */
  public void onSendUpdate() {
  }

  @Override
  public boolean checkActionType(XMPPNode node) {
    Ack ack = (Ack) node;
    return ack.localId != null && ack.localId.equals(history.localId);
  }

  @Override
  public void handleResponse(Ack ack) {
    if ("error".equals(ack.type) || TextUtils.isEmpty(ack.msgkey)) {
      onSendFailed(true);
      return;
    }
    long sessionId = Long.parseLong(history.sessionId);
    IGetLocalMsgInfo info = history.source == MessageSource.GROUP ? groupMsgInfo : singleMsgInfo;
    history.msgKey = Long.parseLong(ack.msgkey);
    if (!TextUtils.isEmpty(ack.lastMsgkey)) {
      history.lastMsgKey = Long.parseLong(ack.lastMsgkey);
      // the sent message continues the local history
      if (history.lastMsgKey == info.getLocalMaxMsgId(sessionId)) {
        info.setLocalMaxMsgId(sessionId, history.msgKey);
      }
    }
    onSendSuccess();
  }

  private static final class LocalMsgInfo implements IGetLocalMsgInfo {
    private final MessageSource source;

    LocalMsgInfo(MessageSource source) {
      this.source = source;
    }

    @Override
    public long getLocalMaxMsgId(long sessionId) {
      return BaseTalkDao.getSessionLong(source, sessionId, "max_msgid");
    }

    @Override
    public void setLocalMaxMsgId(long sessionId, long msgId) {
      BaseTalkDao.setSessionValue(source, sessionId, "max_msgid", msgId);
    }

    @Override
    public long getPendingMsgId(long sessionId) {
      return BaseTalkDao.getSessionLong(source, sessionId, "pending_msg_id");
    }

    @Override
    public void setPendingMsgId(long sessionId, long msgId) {
      BaseTalkDao.setSessionValue(source, sessionId, "pending_msg_id", msgId);
    }

    @Override
    public void setSnFlag(long sessionId, boolean flag) {
      BaseTalkDao.setSnFlag(source, String.valueOf(sessionId), flag);
    }

    @Override
    public long getLocalInfo(long sessionId) {
      return getLocalMaxMsgId(sessionId);
    }

    @Override
    public long getMsgKey(long sessionId) {
      return getLocalMaxMsgId(sessionId);
    }
  }
}
