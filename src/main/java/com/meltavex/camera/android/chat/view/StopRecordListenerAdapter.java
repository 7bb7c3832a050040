/*
 * Runs when the mic view stops itself, as at the 60-second limit. It resets the publisher's views
 * and, if a handler is set, sends what 1 (the ACTION_UP code) with arg1 1. Callers that have
 * already sent a message detach the handler first, so this sends nothing for them.
 */
package com.meltavex.camera.android.chat.view;

import android.os.Message;

class StopRecordListenerAdapter implements ChatVoiceMicView.ChatVoiceStopRecordListener
{
    StopRecordListenerAdapter(ChatVoicePublisherView view) {
        voiceView = view;
    }

    private ChatVoicePublisherView voiceView;

    @Override
    public final void onStopRecord() {
        voiceView.stopRecord();

        voiceView.sendFlag = true;
        Message message = new Message();
        message.what = 1;
        message.arg1 = voiceView.sendFlag ? 1 : 0;
        if (voiceView.voiceManagerHandler != null) {
            voiceView.voiceManagerHandler.sendMessage(message);
        }
    }
}
