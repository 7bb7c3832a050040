/*
 * One stamp row built by parseStampModels from a photo_chartextinfo_list entry. It holds the
 * detail fields, the Stamp matched by normalId, the add_tag flag and the row's photo items; $8$1
 * and $8$3 pass these fields to addStampRow.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.publisher.photo.stamp.Stamp;

import java.util.List;

class DiscoverTagHotGatherFragment$HorizontalStampModel {
    // add_tag == 1
    boolean hasTag;
    int photoCount;
    int normalId;
    int type;
    String name;
    String showUrl;
    String subtitle;
    String description;
    Stamp stamp;
    // 包含多个HorizontalStampItem
    List<DiscoverTagHotGatherFragment$HorizontalStampItem> items;

    private DiscoverTagHotGatherFragment fragment;

    private DiscoverTagHotGatherFragment$HorizontalStampModel(DiscoverTagHotGatherFragment fragment) {
        this.fragment = fragment;
    }

    DiscoverTagHotGatherFragment$HorizontalStampModel(DiscoverTagHotGatherFragment fragment, byte b) {
        this(fragment);
    }
}
