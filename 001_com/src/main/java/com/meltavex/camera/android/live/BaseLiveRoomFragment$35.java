package com.meltavex.camera.android.live;

/**
 * Applies a stored visibility to followLayout when run; it does nothing if the layout is null by
 * then.
 */
final class BaseLiveRoomFragment$35 implements Runnable {
    private int visibility;
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$35(BaseLiveRoomFragment baseLiveRoomFragment, int visibility) {
        this.fragment = baseLiveRoomFragment;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        if (this.fragment.followLayout != null) {
            this.fragment.followLayout.setVisibility(this.visibility);
        }
    }
}
