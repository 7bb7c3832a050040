/*
 * Runnable that anchors the like touch listener at the share button's on-screen position, with the
 * y value moved down by Methods.densityToPx(10) pixels so that the offset scales with screen
 * density.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.utils.Methods;

class BaseLiveRoomFragment$50 implements Runnable {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$50(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public void run() {
        int[] location = Methods.getViewLocation(this.fragment.shareButton);
        this.fragment.likeTouchListener.setAnchor(location[0], location[1] + Methods.densityToPx(10));
    }
}
