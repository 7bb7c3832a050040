/*
 * Handles taps in the options dialog: position 0 applies the selected item to this session,
 * position 1 to all sessions, and any other position does nothing. selectedItem must be set before
 * the dialog is shown.
 */
package com.meltavex.camera.android.chat;

import android.view.View;
import android.widget.AdapterView;

class ChatBackgroundFragment$Event$1 implements AdapterView.OnItemClickListener {
    private ChatBackgroundFragment$Event event;

    ChatBackgroundFragment$Event$1(ChatBackgroundFragment$Event event) {
        this.event = event;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0: //应用到该会话
                event.fragment.applyBackground(event.selectedItem, false);
                break;
            case 1: //应用到所有会话
                event.fragment.applyBackground(event.selectedItem, true);
                break;
        }
    }
}
