/*
 * Click handler that passes every click to the fragment's removeOneDialog, whichever view was
 * clicked.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {

    private BaseLiveRoomFragment fragment;

    FirstActionClickListener(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.removeOneDialog();
    }

}
