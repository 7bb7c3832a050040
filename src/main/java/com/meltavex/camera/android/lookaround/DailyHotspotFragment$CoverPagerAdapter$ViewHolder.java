/*
 * Holds the image and title views of one inflated cover page; the cover pager adapter creates one
 * holder per page and fills both public fields right after inflating.
 */
package com.meltavex.camera.android.lookaround;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class DailyHotspotFragment$CoverPagerAdapter$ViewHolder {
    private DailyHotspotFragment$CoverPagerAdapter adapter;
    public AutoAttachRecyclingImageView coverImage;
    public TextView coverTitle;
    private ImageView[] unusedImages;

    private DailyHotspotFragment$CoverPagerAdapter$ViewHolder(DailyHotspotFragment$CoverPagerAdapter adapter) {}

    /**
     * The byte argument is never read; this package-visible constructor only forwards to the
     * private one so the adapter can create holders.
     */
    DailyHotspotFragment$CoverPagerAdapter$ViewHolder(DailyHotspotFragment$CoverPagerAdapter adapter, byte dummy) {
        this(adapter);
    }
}
