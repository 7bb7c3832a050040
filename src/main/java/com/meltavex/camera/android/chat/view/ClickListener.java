package com.meltavex.camera.android.chat.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ClickListener implements android.view.View.OnClickListener
{
    ClickListener(ChatVoicePublisherView view) {
        voiceView = view;
    }

    private ChatVoicePublisherView voiceView;

    public void onClick(View view) {
        // Acts only on a locked recording. Unlocked presses are handled by TouchListener.
        if (voiceView.locked) {
            // Clears locked, so TouchListener handles later gestures again.
            voiceView.stopRecord();
            Message message = new Message();
            message.what = 1;
            message.arg1 = voiceView.sendFlag ? 1 : 0;
            if (voiceView.voiceManagerHandler != null) {
            	voiceView.voiceManagerHandler.sendMessage(message);
            }
            // Runs after the message is sent. The handler is detached meanwhile, so the stop
            // listener posts no second send message.
            Handler handler = voiceView.voiceManagerHandler;
            voiceView.voiceManagerHandler = null;
            voiceView.resetMic();
            voiceView.voiceManagerHandler = handler;

        }
    }
}
