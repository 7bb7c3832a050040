package com.meltavex.camera.android.live;

/**
 * Applies a stored visibility to statusText when run; it does nothing if the layout is null by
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
        if (this.fragment.statusText != null) {
            this.fragment.statusText.setVisibility(this.visibility);
        }
    }
}
