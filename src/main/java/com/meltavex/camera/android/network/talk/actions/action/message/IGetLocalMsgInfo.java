package com.meltavex.camera.android.network.talk.actions.action.message;

/**
 * Message ids stored per session: the highest id held locally, the id still to be fetched and
 * the flag set when the server reports the unread count.
 */
public interface IGetLocalMsgInfo {
  long getLocalMaxMsgId(long sessionId);

  void setLocalMaxMsgId(long sessionId, long msgId);

  long getPendingMsgId(long sessionId);

  void setPendingMsgId(long sessionId, long msgId);

  void setSnFlag(long sessionId, boolean flag);

  /**
   * The id an obtain request starts after.
   */
  long getLocalInfo(long sessionId);

  /**
   * Key of the next message sent in the session.
   */
  long getMsgKey(long sessionId);
}
