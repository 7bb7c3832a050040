/*
 * Describes one cell of the chat input action grid. The no-argument constructor makes an empty
 * filler of TYPE_EMPTY, and the three-argument one makes a TYPE_ACTION cell with an icon resource,
 * a label and a click listener.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

public class ChatInputAdapter$ChatInputItem {
    public View.OnClickListener clickListener;
    public int icon;
    public String name;
    public int type;

    public ChatInputAdapter$ChatInputItem() {
        this.type = ChatInputAdapter.TYPE_EMPTY;
    }

    public ChatInputAdapter$ChatInputItem(int i, String str, View.OnClickListener onClickListener) {
        this.icon = i;
        this.name = str;
        this.clickListener = onClickListener;
        this.type = ChatInputAdapter.TYPE_ACTION;
    }
}
