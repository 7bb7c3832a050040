/*
 * Turns connection state codes into a flag and a broadcast: notifyState posts the code to the
 * event thread, where handle sets TalkManager.connected and sends an intent whose action names the
 * state.
 */
package com.meltavex.camera.android.network.talk.eventhandler.actions;

import android.content.Intent;
import android.os.Message;

import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.eventhandler.AbstractEvent;
import com.meltavex.camera.android.network.talk.eventhandler.EventHandlerThread;
import com.meltavex.camera.android.network.talk.eventhandler.EventType;

public class ConnectionEvent extends AbstractEvent {
    private static String IN_PROGRESS_ACTION = "connection_in_progress";
    private static String SUCCESS_ACTION = "connection_success";
    private static String FAILURE_ACTION = "connection_failure";

    public static void notifyState(int state) {
        Message m = EventHandlerThread.obtainMessage(EventType.CONNECTION);
        m.arg1 = state;
        m.sendToTarget();
    }

    @Override
    public final void handle(Message m) {
        Intent intent = new Intent();
        // The flag is set before the switch, so any code other than 4, even one that is not
        // broadcast, marks the connection as down.
        TalkManager.connected = m.arg1 == 4;
        switch (m.arg1) {
            case 1:
                intent.setAction(IN_PROGRESS_ACTION);
                break;
            case 4:
                intent.setAction(SUCCESS_ACTION);
                break;
            case 3:
                intent.setAction(FAILURE_ACTION);
                break;
            default:
                // Codes other than 1, 3 and 4 send no broadcast.
                return;
        }
        TalkManager.INSTANCE.getContext().sendBroadcast(intent);
    }
}
