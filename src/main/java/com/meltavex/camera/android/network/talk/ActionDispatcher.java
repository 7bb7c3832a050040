package com.meltavex.camera.android.network.talk;

import android.util.Pair;

import com.meltavex.camera.android.network.talk.eventhandler.EventHandlerThread;
import com.meltavex.camera.android.network.talk.eventhandler.EventType;
import com.meltavex.camera.android.network.talk.eventhandler.actions.ActionEvent;
import com.meltavex.camera.android.network.talk.utils.TLog;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each received node to every pending action that accepts it, on the event thread.
 */
public final class ActionDispatcher {
    private ActionDispatcher() {
    }

    /**
     * A check that fails on a node lacking what it reads does not take the node.
     */
    private static boolean accepts(Action<? extends XMPPNode> action, XMPPNode node) {
        try {
            return action.accepts(node);
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void dispatchNodes(List<? extends XMPPNode> nodes) {
        List<Action<? extends XMPPNode>> actions;
        synchronized (ActionEvent.pendingActions) {
            actions = new ArrayList<Action<? extends XMPPNode>>(ActionEvent.pendingActions);
        }
        for (XMPPNode node : nodes) {
            TLog.writeLine("recv:|" + node.toXMLString());
            for (Action<? extends XMPPNode> action : actions) {
                if (accepts(action, node)) {
                    android.os.Message m = EventHandlerThread.obtainMessage(EventType.ACTION);
                    // 6 is RECEIVED
                    m.arg1 = 6;
                    m.obj = new Pair<Action<? extends XMPPNode>, XMPPNode>(action, node);
                    m.sendToTarget();
                }
            }
        }
    }
}
