/*
 * When run, switches the fragment's view state by calling the static
 * BaseLiveRoomFragment.updateViewState with 2.
 */
package com.meltavex.camera.android.live;

class BaseLiveRoomFragment$17 implements Runnable {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$17(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public void run() {
        BaseLiveRoomFragment.updateViewState(this.fragment, 2);
    }
}
