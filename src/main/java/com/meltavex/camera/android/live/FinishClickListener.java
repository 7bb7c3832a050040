/*
 * Click handler that finishes the fragment's host activity, and does nothing when getHostActivity
 * returns null.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    private BaseLiveRoomFragment fragment;

    FinishClickListener(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getHostActivity() != null) {
            fragment.getHostActivity().finish();
        }
    }

}
