package com.meltavex.camera.android.photo.stamportaggather;

import android.view.View;

import com.meltavex.camera.android.friends.at.view.AdapterView;

/**
 * Any photo of a section opens the same gather page as the section's title.
 */
class PhotoStampLibraryFragment$15 implements AdapterView.OnItemClickListener {
    private PhotoStampLibraryFragment fragment;
    private int stampId;
    private String stampName;
    private int stampType;

    PhotoStampLibraryFragment$15(PhotoStampLibraryFragment fragment, int stampId, String stampName, int stampType) {
        this.fragment = fragment;
        this.stampId = stampId;
        this.stampName = stampName;
        this.stampType = stampType;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoStampOrTagGatherFragment.launchGather(this.fragment.getHostActivity(), this.stampId, this.stampName, this.stampType);
    }
}
