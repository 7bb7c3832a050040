/*
 * Click listener that calls popFragment on the fragment's host activity.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.view.View;

class PhotoStampLibraryFragment$9 implements View.OnClickListener {
    private PhotoStampLibraryFragment fragment;

    PhotoStampLibraryFragment$9(PhotoStampLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getHostActivity().popFragment();
    }
}
