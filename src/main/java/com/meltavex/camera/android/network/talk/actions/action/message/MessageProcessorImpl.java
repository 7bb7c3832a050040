package com.meltavex.camera.android.network.talk.actions.action.message;

import android.text.TextUtils;

import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.actions.action.responsable.ObtainMessage;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.utils.TalkNetLogger;
import com.meltavex.camera.android.network.talk.xmpp.IMessageNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class MessageProcessorImpl<T extends IMessageNode> implements
    IMessageProcessor<T> {
  /**
   * Keys have the form "SOURCE:sessionId", e.g. "GROUP:123". They mark sessions with an obtain
   * request in flight. The list is static, so it is shared by all processors.
   */
  private static ArrayList<String> downloadingKeys = new ArrayList<String>();

  public static void setDownloading(MessageSource source, long sessionId,
      boolean downloading) {
    String id = sessionKey(source, sessionId);
    if (downloading) {
      // The contains check keeps at most one entry per key. The removal branch drops every match.
      if (! downloadingKeys.contains(id))
        downloadingKeys.add(id);
    } else {
      Iterator<String> iterator = downloadingKeys.iterator();
      while (iterator.hasNext()) {
        String item = iterator.next();
        if (item.equals(id)) {
          iterator.remove();
        }
      }
    }
  }

  private static String sessionKey(MessageSource source, long sessionId) {
    return source.name() + ":" + sessionId;
  }

  private long localMaxMsgId(long sid) {
    // /从数据库中获取用户(群/单用户)当前最大消息序号
    long msgId = getLocalMsgInfo().getLocalMaxMsgId(sid);
    return msgId;
  }

  public static boolean isDownloading(MessageSource source, long sessionId) {
    return downloadingKeys.contains(sessionKey(source, sessionId));
  }

  private void updateLocalLast(long sid, long nMsgId) {
    // /更新数据库中用户(群/单用户)当前最大消息序号
    getLocalMsgInfo().setLocalMaxMsgId(sid, nMsgId);

  }

  private void setPendingMsgId(long sid, long nMsgId) {
    getLocalMsgInfo().setPendingMsgId(sid, nMsgId);

  }

  @Override
  public final void processNode(T node, final long sessionId,
      final MessageSource source) {
    processMessages(node, sessionId, source, true, false);
  }

  private void processNodeSync(T node, final long sessionId,
      final MessageSource source, boolean updateUnread) {
    processMessages(node, sessionId, source, true, false);
  }

  /**
   * 处理服务器下发的消息：本地消息序号连续时直接更新，否则拉取丢失的消息
   */
  public final void processMessages(final T node, final long sessionId,
      final MessageSource source, boolean updateUnread, final boolean update) {
    // An empty last id counts as 0. The msg id itself must be numeric.
    long lastMsgId = Long.parseLong(TextUtils.isEmpty(node.getLastMsgId()) ? "0"
        : node.getLastMsgId());
    long nextMsgId = Long.parseLong(node.getMsgId());
    long localMaxMsgId = localMaxMsgId(sessionId);

    TalkNetLogger.v("开始处理服务器下发的消息(session id :%d, source:%s)", sessionId,
        source.name());

    // A message at or below the local max is already covered. Only onNodeReceived runs, and the
    // stored max is left unchanged.
    if (nextMsgId <= localMaxMsgId) {
      TalkNetLogger.v("server.msgid(%d) <= local.max(%d)", nextMsgId,
          localMaxMsgId);
      // 从来没有聊天群/单用户记录，用户时，做为特殊情况处理
      if (localMaxMsgId == 0) {
        getLocalMsgInfo().setSnFlag(sessionId, true);
      }
      onNodeReceived(node);
      return;
    }

    // The message continues local history when the server's previous id equals the local max:
    // local 41, last 41, next 42 gives a new max of 42. An empty history (max 0) is also accepted
    // unless update is set.
    if (lastMsgId == localMaxMsgId || (localMaxMsgId == 0 && !update)) {
      TalkNetLogger.v("server.last(%d) == local.max(%d) || local.last == 0,"
          + " update...", lastMsgId, localMaxMsgId);
      updateLocalLast(sessionId, nextMsgId);
      handleMessage(node);
    } else {
      TalkNetLogger.v("server.last(%d) > local.max(%d) (need obtain lost"
          + " messages)", lastMsgId, localMaxMsgId);
      onLostMessages(node);
      // While a fetch is running, only the newest id is remembered. ObtainMessageImpl fetches
      // again after saving if this pending id lies beyond what it stored.
      if (isDownloading(source, sessionId)) {
        setPendingMsgId(sessionId, nextMsgId);
        TalkNetLogger.v("is downloading, set pending(%d)", nextMsgId);
        return;
      }

      setDownloading(source, sessionId, true);
      Iq iq = ObtainMessage.buildRequest(source, sessionId,
          localMaxMsgId);

      // 从DB中查询不到，本地消息有中断的情况下，处理
      boolean updateUnreadx = updateUnread || update;
      ObtainMessageImpl impl = new ObtainMessageImpl(sessionId, source,
          updateUnreadx) {
        @Override
        public final void onMessagesReceived(List<Message> packsMessages) {
          super.onMessagesReceived(packsMessages);
          // super.onMessagesReceived sets localGap, so it must run before this line.
          onObtainFinished(sessionId, localGap || update);
        }

        @Override
        protected void handleObtainIq(Iq iq) {
          super.handleObtainIq(iq);
        }
      };
      IqNodeMessage msg = new IqNodeMessage(iq, impl) {
        @Override
        public void onStatusChanged(int status) {
          super.onStatusChanged(status);
          // These statuses clear the downloading mark. Without that, the session would stay marked
          // and every later gap would only set a pending id.
          switch (status) {
            case 3:
            case 5:
            case 6:
              setDownloading(source, sessionId, false);
              break;
          }
        }
      };
      msg.send();
    }
    TalkNetLogger.v("处理结束");
  }

  public void onNodeReceived(T node) {
  }

  /**
   * 本地拼接失败，马上会以session为单位进行拉取
   */
  public void onLostMessages(T node) {

  }
}
