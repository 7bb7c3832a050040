/*
 * Finishes the hosting activity when the header's back button is tapped.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.view.View;

class StampLibFragment$3 implements View.OnClickListener {
    private StampLibFragment fragment;

    StampLibFragment$3(StampLibFragment stampLibFragment) {
        this.fragment = stampLibFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.activity.finish();
    }
}
