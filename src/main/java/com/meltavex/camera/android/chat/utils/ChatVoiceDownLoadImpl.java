/*
 * Applies voice-download progress to one message model and its ChatListAdapter. onDownloadStart
 * marks the voice as loading and adds the message to the adapter's viewsUpdateRunnable. Each
 * finishing callback takes the message out of that refresh and out of the shared
 * ChatListAdapter.voiceDownloadQueue. On success, a message whose recording flag is set can also
 * be marked played, saved and started through VoiceManager.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.voice.VoiceManager;

public class ChatVoiceDownLoadImpl implements ChatVoiceDownLoadCallBack {

    private ChatMessageModel message = null;
    private ChatListAdapter adapter = null;

    public ChatVoiceDownLoadImpl(ChatMessageModel message, ChatListAdapter adapter) {
        this.message = message;
        this.adapter = adapter;
    }

    /**
     * Marks the history as played and saves it, clears the queued next message, stops current
     * playback and plays the file at data2 with a new ChatVoiceOnPlayCallBackImp.
     */
    private void playDownloadedVoice() {
        MessageHistory messageHistory = message.getMessageHistory();
        messageHistory.data1 = "voice_played";
        messageHistory.save();
        adapter.nextAudioMessage = null;
        VoiceManager
                .getInstance()
                .stopPlay();
        VoiceManager
                .getInstance()
                .playVoice(message.getMessageHistory().data2,
                        new ChatVoiceOnPlayCallBackImp(adapter,
                                message));
    }

    @Override
    public final void onDownloadFailed() {
        // Unlike onDownloadError, this path leaves the message status alone, sets send status 11
        // and shows the network error toast.
        ChatListAdapter.voiceDownloadQueue.remove(message);
        message.setVoiceState(3);
        message.setSendStatus(11, 0);
        adapter.viewsUpdateRunnable.remove(message);
        Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.network_get_error), true);
    }

    @Override
    public final void onDownloadSuccess() {

        message.setStatus(MessageStatus.SEND_SUCCESS);
        message.setVoiceState(3);

        message.setSendStatus(11, 0);

        adapter.viewsUpdateRunnable.remove(message);
        ChatListAdapter.voiceDownloadQueue.remove(message);

        // The recording flag acts here as a request to play once the download is done; it is
        // honored only while VoiceManager is not recording.
        if (message.recording) {
            // 当前没有在录音时才播放
            if (!VoiceManager.getInstance().isRecording()) {
                // 标记为已播放
                MessageHistory messageHistory = message.getMessageHistory();
                messageHistory.data1 = "voice_played";
                messageHistory.save();

                adapter.nextAudioMessage = null;
                // 播放语音
                VoiceManager
                        .getInstance()
                        .stopPlay();

                VoiceManager
                        .getInstance()
                        .playVoice(message.getMessageHistory().data2,
                                new ChatVoiceOnPlayCallBackImp(adapter,
                                        message));
            }
        }

        // Reset whether or not playback started, so a later download of the same message does not
        // play automatically unless the flag is set again.
        message.recording = false;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDownloadError() {
        // Marks the message as failed and redraws the list, but sets no send status and shows no
        // toast.
        message.setStatus(MessageStatus.SEND_FAILED);
        message.setVoiceState(3);
        adapter.viewsUpdateRunnable.remove(message);
        ChatListAdapter.voiceDownloadQueue.remove(message);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDownloadStart() {
        // 下载中
        message.setVoiceState(1);
        // 刷新界面
        message.setSendStatus(10, 0);

        adapter.viewsUpdateRunnable.add(message);
    }

}
