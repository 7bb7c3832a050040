package com.meltavex.camera.android.network.talk.actions.action.message;

import com.meltavex.camera.android.network.talk.ResponsableNodeMessage;
import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.xmpp.node.Ack;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;

/**
 * A chat message sent with the action waiting for its ack; it is retried on failure.
 */
public class ChatResponsableMessage extends ResponsableNodeMessage<Message, Ack> {
  public ChatResponsableMessage(Message node, ResponseActionHandler<Message, Ack> action) {
    super(node, action, true);
  }
}
