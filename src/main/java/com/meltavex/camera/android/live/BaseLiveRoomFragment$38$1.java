package com.meltavex.camera.android.live;

final class BaseLiveRoomFragment$38$1 implements Runnable {
    private BaseLiveRoomFragment$38 outer;

    BaseLiveRoomFragment$38$1(BaseLiveRoomFragment$38 baseLiveRoomFragment$38) {
        this.outer = baseLiveRoomFragment$38;
    }

    @Override
    public final void run() {
        // Visibility 4 is INVISIBLE, so followButton is hidden but still takes up space.
        this.outer.fragment.followButton.setVisibility(4);
    }
}
