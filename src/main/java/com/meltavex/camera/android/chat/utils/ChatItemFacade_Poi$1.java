/*
 * Long-click listener set on a POI message's image during binding, which asks the chat list
 * adapter to show the message menu for that message.
 */
package com.meltavex.camera.android.chat.utils;

import android.view.View;

import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;

class ChatItemFacade_Poi$1 implements View.OnLongClickListener {
    private ChatItemFacade_Poi facade;
    private ChatListAdapter chatAdapter;
    private ChatMessageModel message;

    /**
     * Keeps the adapter and message passed in at bind time for use when the long click arrives.
     */
    ChatItemFacade_Poi$1(ChatItemFacade_Poi poi, ChatListAdapter chatListAdapter, ChatMessageModel chatMessageModel) {
        this.chatAdapter = chatListAdapter;
        this.message = chatMessageModel;
    }

    @Override
    public boolean onLongClick(View view) {
        // The menu is for the message captured at construction, not one looked up from the view.
        this.chatAdapter.showMessageMenu(this.message);
        // Returning false leaves the long click unconsumed, so other handling of the event still
        // runs.
        return false;
    }
}
