/*
 * Plain IMessage with retry disabled and empty status and retry hooks, for nodes sent without any
 * follow-up.
 */
package com.meltavex.camera.android.network.talk.eventhandler;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;

public class NodeMessage<T extends XMPPNode> extends IMessage<T> {
    public NodeMessage(T node, EventType type) {
        super(node, type);
    }

    @Override
    public void onRetry(int times) {
    }

    @Override
    public void onStatusChanged(int status) {
    }
}
