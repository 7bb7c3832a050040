/*
 * Comparator that orders ChatMessageModel objects by their history msgKey.
 */
package com.meltavex.camera.android.chat;

import java.util.Comparator;

/**
 * Orders messages by ascending msgKey, so a key of 5 sorts before 9.
 */
class ChatListAdapter$4 implements Comparator {
    private ChatListAdapter adapter;

    ChatListAdapter$4(ChatListAdapter adapter) {
    }

    private static int compareMessages(ChatMessageModel chatMessageModel, ChatMessageModel chatMessageModel2) {
        return chatMessageModel.getMessageHistory().msgKey < chatMessageModel2.getMessageHistory().msgKey ? -1 : 1;
    }

    @Override
    public int compare(Object first, Object second) {
        ChatMessageModel chatMessageModel = (ChatMessageModel) first;
        ChatMessageModel chatMessageModel2 = (ChatMessageModel) second;
        // Returns -1, 0 or 1, and two messages with msgKey 7 compare as 0. Any argument that is
        // not a ChatMessageModel throws ClassCastException at the casts.
        return chatMessageModel.getMessageHistory().msgKey < chatMessageModel2.getMessageHistory().msgKey ? -1 : (chatMessageModel.getMessageHistory().msgKey == chatMessageModel2.getMessageHistory().msgKey ? 0 : 1);
    }
}
