/*
 * Caches the avatar image view of one grid cell in the cell's tag. getView can then reuse the view
 * without calling findViewById again.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class ChatContactContentFragment$SelectContactGridAdapter$ViewHolder {
    private ChatContactContentFragment$SelectContactGridAdapter adapter;
    /**
     * This is set once, when getView inflates a new cell.
     */
    AutoAttachRecyclingImageView image;

    private ChatContactContentFragment$SelectContactGridAdapter$ViewHolder(ChatContactContentFragment$SelectContactGridAdapter chatContactContentFragment$SelectContactGridAdapter) {
    }

    /**
     * This constructor delegates to the private one, so the enclosing adapter can create holders.
     */
    ChatContactContentFragment$SelectContactGridAdapter$ViewHolder(ChatContactContentFragment$SelectContactGridAdapter chatContactContentFragment$SelectContactGridAdapter, byte b) {
        this(chatContactContentFragment$SelectContactGridAdapter);
    }
}
