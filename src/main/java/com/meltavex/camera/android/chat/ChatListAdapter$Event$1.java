/*
 * Click listener that passes the event's current message to the adapter's handleMenuAction.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class ChatListAdapter$Event$1 implements View.OnClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$1(ChatListAdapter$Event event) {
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        event.adapter.handleMenuAction(event.currentMessage);
    }
}
