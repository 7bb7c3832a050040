/*
 * View holder stored in a topic row's view tag. It holds the cover image, title and summary views,
 * which getView looks up once per inflated row. The byte constructor forwards to the private one.
 */
package com.meltavex.camera.android.discover;

import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class DiscoverTagHotGatherFragment$DiscoverTagHotAdapter$HotViewHolder {
    AutoAttachRecyclingImageView coverImage;
    TextView titleText;
    TextView summaryText;
    private DiscoverTagHotGatherFragment$DiscoverTagHotAdapter adapter;

    private DiscoverTagHotGatherFragment$DiscoverTagHotAdapter$HotViewHolder(DiscoverTagHotGatherFragment$DiscoverTagHotAdapter adapter) {
        this.adapter = adapter;
    }

    DiscoverTagHotGatherFragment$DiscoverTagHotAdapter$HotViewHolder(DiscoverTagHotGatherFragment$DiscoverTagHotAdapter adapter, byte b) {
        this(adapter);
    }
}
