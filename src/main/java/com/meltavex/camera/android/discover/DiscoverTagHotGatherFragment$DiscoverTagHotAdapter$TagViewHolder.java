/*
 * View holder stored in a tag row's view tag. It holds the title, count and description text plus
 * three image slots, which match the three entries of a TagHotModel's images array that getView
 * binds by index.
 */
package com.meltavex.camera.android.discover;

import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class DiscoverTagHotGatherFragment$DiscoverTagHotAdapter$TagViewHolder {
    TextView titleText;
    TextView countText;
    TextView descText;
    AutoAttachRecyclingImageView[] imageViews = new AutoAttachRecyclingImageView[3];
    private DiscoverTagHotGatherFragment$DiscoverTagHotAdapter adapter;

    private DiscoverTagHotGatherFragment$DiscoverTagHotAdapter$TagViewHolder(DiscoverTagHotGatherFragment$DiscoverTagHotAdapter adapter) {
        this.adapter = adapter;
    }

    DiscoverTagHotGatherFragment$DiscoverTagHotAdapter$TagViewHolder(DiscoverTagHotGatherFragment$DiscoverTagHotAdapter adapter, byte b) {
        this(adapter);
    }
}
