/*
 * When run, schedules the fragment's idle task, but only if giftMallButton exists and is visible
 * (0 is View.VISIBLE).
 */
package com.meltavex.camera.android.live;

class BaseLiveRoomFragment$19 implements Runnable {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$19(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public void run() {
        if (this.fragment.giftMallButton != null && this.fragment.giftMallButton.getVisibility() == 0) {
            this.fragment.scheduleIdleTask();
        }
    }
}
