package com.meltavex.camera.android.network.talk.actions.action.message;

import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;

public abstract class RecvGroupChatMessage extends BaseRecvMessageAction {
  @Override
  public final long getGroupId(Message msg) {
    // For group messages the group id is the recipient id, which must parse as a long.
    return Long.parseLong(msg.getToId());
  }

  @Override
  public final boolean isGroupMessage(Message msg) {
    // Narrows the base check to the three muc types. Any other type is left to other actions.
    return super.isGroupMessage(msg)
        && ("muc_retry".equals(msg.type) || "muc_self".equals(msg.type) || "muc"
            .equals(msg.type));
  }

  @Override
  public boolean checkActionType(XMPPNode msg) {
    return isGroupMessage((Message) msg);
  }

  @Override
  public final MessageSource getSource() {
    return MessageSource.GROUP;
  }
}
