/*
 * Click handler for the title area of one stamp row. It opens the stamp or tag gather screen with
 * the id, name and type bound when addStampRow built the row, matching the strip's item-click
 * handler.
 */
package com.meltavex.camera.android.discover;

import android.view.View;

import com.meltavex.camera.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;

class DiscoverTagHotGatherFragment$9 implements View.OnClickListener {
    private DiscoverTagHotGatherFragment fragment;
    private int stampId;
    private String stampName;
    private int stampType;

    DiscoverTagHotGatherFragment$9(DiscoverTagHotGatherFragment fragment, int stampId, String stampName, int stampType) {
        this.fragment = fragment;
        this.stampId = stampId;
        this.stampName = stampName;
        this.stampType = stampType;
    }

    @Override
    public void onClick(View view) {
        PhotoStampOrTagGatherFragment.launchGather(fragment.getHostActivity(), stampId, stampName, stampType);
    }
}
