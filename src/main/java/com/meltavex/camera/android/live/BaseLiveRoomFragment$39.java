/*
 * When run, creates the live-notice dialog BaseLiveRoomFragment$39$1 on the fragment's activity
 * and shows it.
 */
package com.meltavex.camera.android.live;

final class BaseLiveRoomFragment$39 implements Runnable {
    final BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$39(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public final void run() {
        new BaseLiveRoomFragment$39$1(this, this.fragment.activity, 2131296353).show();
    }
}
