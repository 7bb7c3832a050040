package com.meltavex.camera.android.network.talk;

import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;

/**
 * Handler of received nodes of one class. Registered actions are offered every incoming node;
 * those whose node class and checkActionType accept it get it in onRecvNode.
 */
public abstract class Action<T extends XMPPNode> {
    private final Class<T> nodeClass;

    public Action(Class<T> nodeClass) {
        this.nodeClass = nodeClass;
    }

    /**
     * Called only with nodes of the action's class.
     */
    public boolean checkActionType(XMPPNode node) {
        return true;
    }

    public final boolean accepts(XMPPNode node) {
        return nodeClass.isInstance(node) && checkActionType(node);
    }

    public abstract void onRecvNode(XMPPNode node);

    public void dispatchNode(XMPPNode node) {
        onRecvNode(node);
    }

    /**
     * True for an action that waits for the answer to one request and is removed once it has it.
     */
    public boolean isResponseAction() {
        return false;
    }

    /**
     * True runs dispatchNode inside one database transaction.
     */
    public boolean needTransaction() {
        return false;
    }
}
