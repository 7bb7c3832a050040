/*
 * Menu item listener that maps a clicked position to an adapter action on the event's current
 * message.
 */
package com.meltavex.camera.android.chat;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

class ChatListAdapter$Event$10 implements AdapterView.OnItemClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$10(ChatListAdapter$Event event) {
        this.event = event;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 runs handleMenuAction, 1 copies the message's data0 to the clipboard, and 2
        // calls removeMessage. Any other position does nothing.
        switch (position) {
            case 0:
                this.event.adapter.handleMenuAction(this.event.currentMessage);
                return;
            // The copy needs a non-null adapter activity to get the clipboard service.
            case 1:
                ((ClipboardManager) this.event.adapter.activity.getSystemService("clipboard")).setText(this.event.currentMessage.getMessageHistory().data0);
                return;
            case 2:
                this.event.adapter.removeMessage(this.event.currentMessage);
                return;
            default:
                return;
        }
    }
}
