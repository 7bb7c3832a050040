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

    public static void dispatchNodes(List<? extends XMPPNode> nodes) {
        List<Action<? extends XMPPNode>> actions;
        synchronized (ActionEvent.pendingActions) {
            actions = new ArrayList<Action<? extends XMPPNode>>(ActionEvent.pendingActions);
        }
        for (XMPPNode node : nodes) {
            TLog.writeLine("recv:|" + node.toXMLString());
            for (Action<? extends XMPPNode> action : actions) {
                if (action.accepts(node)) {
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
