/*
 * Holds the visibility, vertical offset and date label of the pinned header; computePinnedHeader
 * fills it and onListScrolled reads it.
 */
package com.meltavex.camera.android.world.profile;

class MessageListAdapter$PinnedHeaderDisplayInfo {

    int offsetY;
    int mVisibility;
    String mText;
    private MessageListAdapter adapter;

    private MessageListAdapter$PinnedHeaderDisplayInfo(MessageListAdapter adapter) {
    }

    MessageListAdapter$PinnedHeaderDisplayInfo(MessageListAdapter adapter, byte b) {
        this(adapter);
    }
}
