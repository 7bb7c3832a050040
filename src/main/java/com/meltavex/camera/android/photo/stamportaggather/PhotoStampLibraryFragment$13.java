package com.meltavex.camera.android.photo.stamportaggather;

import android.view.View;

/**
 * A section's title opens that chart's gather page.
 */
class PhotoStampLibraryFragment$13 implements View.OnClickListener {
    private PhotoStampLibraryFragment fragment;
    private int stampId;
    private String stampName;
    private int stampType;

    PhotoStampLibraryFragment$13(PhotoStampLibraryFragment fragment, int stampId, String stampName, int stampType) {
        this.fragment = fragment;
        this.stampId = stampId;
        this.stampName = stampName;
        this.stampType = stampType;
    }

    @Override
    public void onClick(View v) {
        PhotoStampOrTagGatherFragment.launchGather(this.fragment.getHostActivity(), this.stampId, this.stampName, this.stampType);
    }
}
