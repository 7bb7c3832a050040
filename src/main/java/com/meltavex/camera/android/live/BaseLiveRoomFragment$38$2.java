package com.meltavex.camera.android.live;

final class BaseLiveRoomFragment$38$2 implements Runnable {
    private BaseLiveRoomFragment$38 outer;

    BaseLiveRoomFragment$38$2(BaseLiveRoomFragment$38 baseLiveRoomFragment$38) {
        this.outer = baseLiveRoomFragment$38;
    }

    @Override
    public final void run() {
        // Runs after a follow succeeds. Visibility 4 hides followButton but keeps its space.
        this.outer.fragment.followButton.setVisibility(4);
    }
}
