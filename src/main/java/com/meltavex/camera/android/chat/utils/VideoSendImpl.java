/*
 * Wraps one video chat message and turns each send callback into numeric status writes on it
 * through setSendStatus, always with 0 as the second argument.
 */
package com.meltavex.camera.android.chat.utils;

import android.text.TextUtils;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;

public class VideoSendImpl implements MessageSendCallBack {
    
    private ChatListAdapter adapter;
    private ChatMessageModel message = null;
    
    public VideoSendImpl(ChatMessageModel message, ChatListAdapter adapter) {
        this.message = message;
        
    }
    @Override
    public void onSendError(boolean isNetworkError) {
        // Error and success both write status 17 before their own final status, so a finished
        // send, failed or not, passes through 17 first.
        this.message.setSendStatus(17, 0);
        this.message.setSendStatus(6, 0);
        
    }

    @Override
    public void onSendStart() {
        // Status 15 is written only when the history's data0 is null or empty; status 8 follows in
        // both cases.
        if (TextUtils.isEmpty(message.getMessageHistory().data0)) {
            this.message.setSendStatus(15, 0);
        }
        this.message.setSendStatus(8, 0);
    }

    @Override
    public void onSendSuccess() {
        this.message.setSendStatus(17, 0);
        
        this.message.setSendStatus(7, 0);
        
    }
    
}
