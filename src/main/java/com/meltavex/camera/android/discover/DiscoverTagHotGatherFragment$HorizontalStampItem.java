/*
 * One photo inside a stamp row's horizontal strip. parseStampModels fills only imageUrl, which
 * StampHorizontalAdapter turns into a thumbnail url; the other fields keep their default values.
 */
package com.meltavex.camera.android.discover;

class DiscoverTagHotGatherFragment$HorizontalStampItem {
    int normalId;
    int mType;
    String mName;

    long photoId;
    long photoOwnerId;
    String imageUrl;
    int imageWidth;
    int imageHeight;
    long createTime;

    private DiscoverTagHotGatherFragment fragment;

    private DiscoverTagHotGatherFragment$HorizontalStampItem(DiscoverTagHotGatherFragment fragment) {
        this.fragment = fragment;
    }

    DiscoverTagHotGatherFragment$HorizontalStampItem(DiscoverTagHotGatherFragment fragment, byte b) {
        this(fragment);
    }
}
