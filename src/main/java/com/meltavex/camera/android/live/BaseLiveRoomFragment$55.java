/*
 * Click listener that dismisses the guess game helper's dialog; guessGameHelper and its dialog
 * must both be set before this listener can fire.
 */
package com.meltavex.camera.android.live;

import android.view.View;

class BaseLiveRoomFragment$55 implements View.OnClickListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$55(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.guessGameHelper.dialog.dismiss();
    }
}
