/*
 * Runs on the application handler when playback of owner.message is ready. It marks the message as
 * playing, records it as the adapter's lastAudioMessage, and scans the adapter's messageList
 * forward for the next received voice still marked voice_unplayed, which it stores as
 * nextAudioMessage. It then adds the message to the periodic view refresh, stamps its start time
 * and passes it to the adapter's time tracking.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;

class ChatVoiceOnPlayCallBackImp$1 implements Runnable {
    private ChatVoiceOnPlayCallBackImp owner;

    ChatVoiceOnPlayCallBackImp$1(ChatVoiceOnPlayCallBackImp chatVoiceOnPlayCallBackImp) {
        owner = chatVoiceOnPlayCallBackImp;
    }


    @Override
    public void run() {

        owner.message
                .setSendStatus(3, 0);
        owner.message
                .setVoiceState(2);
        owner.adapter.lastAudioMessage =
                owner.message;
        // 查找下一条未播放的接收语音
        ChatListAdapter adapter = owner.adapter;
        ChatMessageModel model = owner.message;
        // indexOf gives -1 when the message is not in the list, and the scan then starts at index
        // 0.
        int currentIndex = adapter.messageList.indexOf(model);
        new StringBuilder("playnext --currentIndex ").append(currentIndex);
        // Stops at the first match. With no match, nextVoiceMessage stays null.
        adapter.nextAudioMessage = null;
        for (int i = currentIndex + 1; i < adapter.messageList.size(); i++) {
            MessageHistory messageHistory = adapter.messageList.get(i).getMessageHistory();
            if (messageHistory.type == MessageType.AUDIO && "voice_unplayed".equals(messageHistory.data1)
                    && messageHistory.direction == MessageDirection.RECV_FROM_SERVER) {
                adapter.nextAudioMessage = adapter.messageList.get(i);
                new StringBuilder("playnext --nextIndex ").append(i);
                break;
            }
        }
        // Keeps the message now playing from also being queued as the next one.
        if (adapter.nextAudioMessage == adapter.lastAudioMessage) {
            adapter.nextAudioMessage = null;
        }
        owner.adapter.viewsUpdateRunnable
                .add(owner.message);
        // 记录当前播放的时间点
        owner.message.mStartTime = System
                .currentTimeMillis();
        // 开始计算播放时间
        owner.adapter
                .trackTime(owner.message);
        owner.message.setStatus(MessageStatus.SEND_SUCCESS);
    }
}
