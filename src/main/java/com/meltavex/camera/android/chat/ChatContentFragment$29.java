package com.meltavex.camera.android.chat;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.view.ChatVoiceMicView;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.voice.RecordThread;
import com.meltavex.camera.android.voice.RecordThread$OnRecordListenner;
import com.meltavex.camera.android.voice.VoiceManager;

/**
 * Outcomes of the voice panel: what is the touch action (0 press starts recording, 1 release stops
 * it) and arg1 is 1 to send the recording, 0 to discard it. A kept recording is sent once the
 * recorder has written the file.
 */
class ChatContentFragment$29 extends Handler implements RecordThread$OnRecordListenner {
    private ChatContentFragment fragment;
    private long startTime;
    private boolean discarded;

    ChatContentFragment$29(ChatContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MotionEvent.ACTION_DOWN && !VoiceManager.isRecording()) {
            VoiceManager.getInstance().stopAllPlay();
            discarded = false;
            startTime = System.currentTimeMillis();
            RecordThread.getInstance().setRecordListener(this);
            RecordThread.getInstance().startRecord(Methods.getFilesSubdir("voice") + "/" + this.fragment.createVoiceFileName());
        } else if (msg.what == MotionEvent.ACTION_UP) {
            // The panel may post a send before the discard of the same release, so a discard wins.
            if (msg.arg1 == 0) {
                discarded = true;
            }
            if (VoiceManager.isRecording()) {
                RecordThread.getInstance().stopRecord(msg.arg1 == 1);
            }
        }
    }

    @Override
    public void onRecordStart(String fn) {
    }

    @Override
    public void onRecording(int level) {
        ChatVoiceMicView.setVolume(level);
    }

    @Override
    public boolean canRecord() {
        return true;
    }

    /** The encoder has written the file: a kept recording is sent. */
    @Override
    public void onEncoderEnd(final String fn, byte[] fileContext, boolean isSuccess) {
        if (!isSuccess) {
            return;
        }
        final int playTime = (int) ((System.currentTimeMillis() - startTime) / 1000L);
        post(new Runnable() {
            @Override
            public void run() {
                if (discarded || fragment.chatAdapter == null) {
                    return;
                }
                // The placeholder body makes sendVoiceMessage upload the whole file in one request.
                MessageHistory history = fragment.buildMessageHistory(fragment.sessionId,
                        RenrenApplication.getContext().getString(2131427429), MessageType.AUDIO, playTime,
                        fragment.sessionSource);
                history.data2 = fn;
                ChatContentFragment.sendVoiceMessage(new ChatMessageModel(history), fragment.chatAdapter);
            }
        });
    }

    @Override
    public void onRecordEnd(String fn) {
    }
}
