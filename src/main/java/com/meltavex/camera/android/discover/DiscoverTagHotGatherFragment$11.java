/*
 * Item-click listener for the horizontal photo strip inside one stamp row. Whichever photo is
 * tapped, it opens the same stamp or tag gather screen, using the id, name and type captured when
 * addStampRow built the row.
 */
package com.meltavex.camera.android.discover;

import android.view.View;

import com.meltavex.camera.android.friends.at.view.AdapterView;
import com.meltavex.camera.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;

class DiscoverTagHotGatherFragment$11 implements AdapterView.OnItemClickListener {
    private DiscoverTagHotGatherFragment fragment;
    private int stampId;
    private String stampName;
    private int stampType;

    DiscoverTagHotGatherFragment$11(DiscoverTagHotGatherFragment fragment, int stampId, String stampName, int stampType) {
        this.fragment = fragment;
        this.stampId = stampId;
        this.stampName = stampName;
        this.stampType = stampType;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoStampOrTagGatherFragment.launchGather(fragment.getHostActivity(),
                stampId, stampName, stampType);
    }
}
