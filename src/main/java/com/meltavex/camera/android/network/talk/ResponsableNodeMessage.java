package com.meltavex.camera.android.network.talk;

import com.meltavex.camera.android.network.talk.eventhandler.EventType;
import com.meltavex.camera.android.network.talk.eventhandler.IMessage;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;

/**
 * A request node sent with the action that waits for its answer. Status codes: 2 sending,
 * 3 failed, 4 sent, 5 timed out, 6 answered.
 */
public class ResponsableNodeMessage<REQ extends XMPPNode, RESP extends XMPPNode> extends IMessage<REQ> {
    private final ResponseActionHandler<REQ, RESP> action;
    private final long addQueueTime = System.currentTimeMillis();

    public ResponsableNodeMessage(REQ node, ResponseActionHandler<REQ, RESP> action) {
        this(node, action, false);
    }

    protected ResponsableNodeMessage(REQ node, ResponseActionHandler<REQ, RESP> action, boolean needRetry) {
        super(node, EventType.ACTION, needRetry);
        this.action = action;
        action.setRequestNode(node);
    }

    public final ResponseActionHandler<REQ, RESP> getAction() {
        return action;
    }

    public final long getAddQueueTime() {
        return addQueueTime;
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public void onRetry(int times) {
    }
}
