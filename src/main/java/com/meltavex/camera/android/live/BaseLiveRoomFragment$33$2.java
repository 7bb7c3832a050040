/*
 * Runnable that, when run, passes the outer fragment and the constant 4 to
 * BaseLiveRoomFragment.access$10000.
 */
package com.meltavex.camera.android.live;

class BaseLiveRoomFragment$33$2 implements Runnable {
    private BaseLiveRoomFragment$33 parent;

    BaseLiveRoomFragment$33$2(BaseLiveRoomFragment$33 this$1) {
        this.parent = this$1;
    }

    @Override
    public void run() {
        BaseLiveRoomFragment.access$10000(this.parent.fragment, 4);
    }
}
