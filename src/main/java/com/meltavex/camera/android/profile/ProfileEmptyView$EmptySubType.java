/*
 * Lists the kinds of profile content an empty-state view can stand for.
 */
package com.meltavex.camera.android.profile;

public enum ProfileEmptyView$EmptySubType {
    ALBUM_EMPTY,
    COLLECTION_EMPTY,
    STATUS_EMPTY,
    BLOG_EMPTY,
    SHARE_EMPTY,
    PAGE_EMPTY,
    FEED_EMPTY,
    MESSAGE_EMPTY,
    VIDEO_EMPTY;
}
