/*
 * Runnable that shows a toast from a string resource formatted with the fixed count 5;
 * BaseLiveRoomFragment$58 uses the same resource with a count given by the caller.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.utils.Methods;

class BaseLiveRoomFragment$43$2 implements Runnable {
    private BaseLiveRoomFragment$43 callback;

    BaseLiveRoomFragment$43$2(BaseLiveRoomFragment$43 baseLiveRoomFragment$43) {
        this.callback = baseLiveRoomFragment$43;
    }

    @Override
    public void run() {
        Methods.showToast(this.callback.fragment.getResources().getString(2131428425, Integer.valueOf(5)), false);
    }
}
