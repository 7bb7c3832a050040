/*
 * Runs the mic view's timer work on the thread whose looper the handler was created on. Code 2
 * redraws the elapsed time, 3 redraws the volume images, and 4 stops the recording; any other code
 * is ignored.
 */
package com.meltavex.camera.android.chat.view;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.utils.Methods;

class ChatVoiceMicViewHandler extends Handler
{
    ChatVoiceMicViewHandler(ChatVoiceMicView view) {
        view1 = view;
    }

    private ChatVoiceMicView view1;

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        case 2:
            view1.updateTimeText();
            break;

        case 3:
            Methods.logInfo(view1.TAG, "case VOLUME_CHANGE_MSG");
            view1.setVolumeProgress2();
            break;

        case 4:
            view1.stopRecordSound2();
            break;
        }
    }
}
