package com.meltavex.camera.android.network.talk.actions.action.message;

import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.xmpp.IMessageNode;

public interface IMessageProcessor<T extends IMessageNode> {
  void processNode(T node, long sessionId, MessageSource source);

  IGetLocalMsgInfo getLocalMsgInfo();

  /**
   * The node continues the local history: store it.
   */
  void handleMessage(T node);

  /**
   * Missing messages were fetched; reload is true when the local history was replaced.
   */
  void onObtainFinished(long sessionId, boolean reload);
}
