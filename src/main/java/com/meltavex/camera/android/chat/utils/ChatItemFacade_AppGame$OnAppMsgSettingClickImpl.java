/*
 * Forwards a tap on a received app message's settings button to the list adapter, which shows its
 * app-message menu for the captured chat message.
 */
package com.meltavex.camera.android.chat.utils;

import android.view.View;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.chat.FeedDataModel;

class ChatItemFacade_AppGame$OnAppMsgSettingClickImpl implements View.OnClickListener {
    private ChatListAdapter adapter;
    private ChatMessageModel message;

    public ChatItemFacade_AppGame$OnAppMsgSettingClickImpl(ChatListAdapter adapter, FeedDataModel m) {
        this.adapter = adapter;
        // The message is read once here, so a later reassignment of m.chatMessage is not seen by
        // the tap.
        this.message = m.chatMessage;
    }

    @Override
    public void onClick(View v) {
        this.adapter.showAppMsgMenu(this.message);
    }
}
