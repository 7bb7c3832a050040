/*
 * Click handler that ignores the clicked view and asks the fragment's activity to pop the current
 * fragment or finish.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.view.View;

class PhotoStampOrTagGatherFragment$2 implements View.OnClickListener {
    private PhotoStampOrTagGatherFragment fragment;

    PhotoStampOrTagGatherFragment$2(PhotoStampOrTagGatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.activity.popFragmentOrFinish();
    }
}
