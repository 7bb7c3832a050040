package com.meltavex.camera.android.live;

final class BaseLiveRoomFragment$38$1 implements Runnable {
    private BaseLiveRoomFragment$38 outer;

    BaseLiveRoomFragment$38$1(BaseLiveRoomFragment$38 baseLiveRoomFragment$38) {
        this.outer = baseLiveRoomFragment$38;
    }

    @Override
    public final void run() {
        // Visibility 4 is INVISIBLE, so followLayout is hidden but still takes up space.
        BaseLiveRoomFragment.setFollowLayoutVisibility(this.outer.fragment, 4);
    }
}
