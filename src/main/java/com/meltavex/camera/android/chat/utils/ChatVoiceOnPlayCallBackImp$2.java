/*
 * Runs on the application handler after a playback ends in error, and resets the played message
 * before handing playback on to the queued voice. It undoes the timing and 300 ms refresh that the
 * ready step started. It then relies on nextAudioMessage, which that step chose, to continue
 * playback.
 */
package com.meltavex.camera.android.chat.utils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.view.ChatItemView;

class ChatVoiceOnPlayCallBackImp$2 implements Runnable {
    private ChatVoiceOnPlayCallBackImp owner;

    ChatVoiceOnPlayCallBackImp$2(ChatVoiceOnPlayCallBackImp chatVoiceOnPlayCallBackImp) {
        owner = chatVoiceOnPlayCallBackImp;
    }


    @Override
    public void run() {
        // 改变状态为暂停播放
        owner.message
                .setVoiceState(3);

        // 更新进度
        owner.adapter.untrackTime(owner.message);
        // With this message removed, the 300 ms redraw loop ends once no other model is pending.
        owner.adapter.viewsUpdateRunnable
                .remove(owner.message);
        // Cleared so that no message stays marked as the one playing.
        owner.adapter.lastAudioMessage =
                null;

        // 滚动到下一个未播放的语音地方
        if (owner.adapter.nextAudioMessage != null
                && owner.adapter.nextAudioMessage != null) {
            // Scrolls to the queued voice. If that item has a bound view, clicking its auto-play
            // control chains playback to it.
            int currIndex =
                    owner.adapter.messageList
                            .indexOf(
                                    owner.adapter.nextAudioMessage);
            owner.adapter.mListView.setSelection(currIndex);

            // 手动触发自动播放
            if (owner.adapter.nextAudioMessage.observer != null) {
                ChatItemView chatItemView =
                        (ChatItemView) owner.adapter.nextAudioMessage.observer;
                chatItemView.findViewById(
                        R.id.chat_automoatic_play)
                        .performClick();
            }
        }
    }
}
