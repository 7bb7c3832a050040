/*
 * Click handler that passes every click to the fragment's removeTwoDialog, whichever view was
 * clicked.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {

    private BaseLiveRoomFragment fragment;

    SecondActionClickListener(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.removeTwoDialog();
    }

}
