/*
 * Holder kept in each strip cell's view tag. It gives StampHorizontalAdapter direct access to the
 * cover image, the count overlay layout and text, and the divider, without repeated findViewById
 * calls.
 */
package com.meltavex.camera.android.discover;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class DiscoverTagHotGatherFragment$StampHorizontalViewHolder {
    public AutoAttachRecyclingImageView coverImage;
    public RelativeLayout countLayout;
    public TextView countText;
    public View divider;

    private DiscoverTagHotGatherFragment fragment;

    public DiscoverTagHotGatherFragment$StampHorizontalViewHolder(DiscoverTagHotGatherFragment fragment) {
        this.fragment = fragment;
    }
}
