/*
 * Sends IMessage objects without tracking, timeouts or retries and forwards their status codes to
 * setStatus.
 */
package com.meltavex.camera.android.network.talk.eventhandler.actions;

import android.os.Message;

import com.meltavex.camera.android.network.talk.eventhandler.AbstractEvent;
import com.meltavex.camera.android.network.talk.eventhandler.IMessage;
import com.meltavex.camera.android.network.talk.messagecenter.ConnectionManager;

public class DirectEvent extends AbstractEvent {

    @Override
    public final void handle(Message m) {
        final IMessage msg = (IMessage) m.obj;

        switch (m.arg1) {
            case 2:
                // After the send call returns, status 2 falls through to setStatus(2); codes other
                // than 2, 3 and 4 are ignored.
                ConnectionManager.send(msg);
                // 发送后继续更新状态
            case 3:
            case 4:
                msg.setStatus(m.arg1);
                break;
            default:
                break;
        }
    }
}
