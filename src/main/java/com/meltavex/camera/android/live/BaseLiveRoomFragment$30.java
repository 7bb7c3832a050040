/*
 * When run, restarts the fragment's loading animation.
 */
package com.meltavex.camera.android.live;

class BaseLiveRoomFragment$30 implements Runnable {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$30(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.fragment.restartLoadingAnimation();
    }
}
