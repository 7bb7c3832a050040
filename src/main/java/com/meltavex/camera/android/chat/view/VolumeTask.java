/*
 * Posts a code-3 message to the mic view's handler on every tick, so the volume images redraw on
 * the handler's thread; ticks are skipped while the handler is null.
 */
package com.meltavex.camera.android.chat.view;

import android.os.Message;

import java.util.TimerTask;

class VolumeTask extends TimerTask
{

    VolumeTask(ChatVoiceMicView view) {
        this.view = view;
    }

    private ChatVoiceMicView view;

    @Override
    public void run() {
        Message message = Message.obtain();
        message.what = 3;
        if (view.handler != null) {
            view.handler.sendMessage(message);
        }
    }

}
