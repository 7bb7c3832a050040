/*
 * Holds one chat row's content view, which stays null until assigned.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

public class ChatListAdapter$ChatViewHolder {
    public View contentView;

    public ChatListAdapter$ChatViewHolder() {
        this.contentView = null;
    }
}
