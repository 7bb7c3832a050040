package com.meltavex.camera.android.live;

final class BaseLiveRoomFragment$38$2 implements Runnable {
    private BaseLiveRoomFragment$38 outer;

    BaseLiveRoomFragment$38$2(BaseLiveRoomFragment$38 baseLiveRoomFragment$38) {
        this.outer = baseLiveRoomFragment$38;
    }

    @Override
    public final void run() {
        // Runs after a follow succeeds. Visibility 4 hides followLayout but keeps its space.
        BaseLiveRoomFragment.setFollowLayoutVisibility(this.outer.fragment, 4);
    }
}
