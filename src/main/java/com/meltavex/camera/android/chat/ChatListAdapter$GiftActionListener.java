package com.meltavex.camera.android.chat;

/**
 * Told when a secret gift is opened in the chat list, with the gift's action url.
 */
public interface ChatListAdapter$GiftActionListener {
    void onGiftAction(String actUrl);
}
