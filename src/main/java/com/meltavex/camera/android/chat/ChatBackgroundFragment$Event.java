/*
 * State shared by the grid and the options dialog: whatever opens the dialog stores the tapped
 * item in selectedItem, which the dialog listener created here then applies.
 */
package com.meltavex.camera.android.chat;

import android.widget.AdapterView;

class ChatBackgroundFragment$Event {
    final ChatBackgroundFragment fragment;
    /**
     * 用户选中的项
     */
    ChatBackgroundFragment$RecommendBgItem selectedItem;
    AdapterView.OnItemClickListener itemClickListener;

    ChatBackgroundFragment$Event(ChatBackgroundFragment fragment) {
        this.fragment = fragment;
        selectedItem = null;
        itemClickListener = new ChatBackgroundFragment$Event$1(this);
    }

}
