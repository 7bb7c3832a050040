/*
 * Runnable that shows a toast from the same formatted string resource as
 * BaseLiveRoomFragment$43$2, using the count given at construction, so a count of 3 formats the
 * string with 3.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.utils.Methods;

class BaseLiveRoomFragment$58 implements Runnable {
    private BaseLiveRoomFragment fragment;
    private int count;

    BaseLiveRoomFragment$58(BaseLiveRoomFragment baseLiveRoomFragment, int i) {
        this.fragment = baseLiveRoomFragment;
        this.count = i;
    }

    @Override
    public void run() {
        Methods.showToast(this.fragment.getResources().getString(2131428425, Integer.valueOf(this.count)), false);
    }
}
