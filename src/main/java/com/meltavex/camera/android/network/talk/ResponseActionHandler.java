package com.meltavex.camera.android.network.talk;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;

/**
 * Action that waits for the answer (RESP) to one request node (REQ).
 */
public abstract class ResponseActionHandler<REQ extends XMPPNode, RESP extends XMPPNode> extends Action<RESP> {
    private REQ requestNode;

    public ResponseActionHandler(Class<RESP> responseClass) {
        super(responseClass);
    }

    public final REQ getRequestNode() {
        return requestNode;
    }

    final void setRequestNode(REQ requestNode) {
        this.requestNode = requestNode;
    }

    /**
     * The answer to the request.
     */
    public void handleResponse(RESP node) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRecvNode(XMPPNode node) {
        handleResponse((RESP) node);
    }

    @Override
    public boolean isResponseAction() {
        return true;
    }
}
