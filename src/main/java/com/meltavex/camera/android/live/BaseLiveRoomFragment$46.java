/*
 * Clears the fragment's shareView reference when the full-screen share view reports that it was
 * dismissed.
 */
package com.meltavex.camera.android.live;

final class BaseLiveRoomFragment$46 implements FullScreenForShareView$ViewDismissListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$46(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public final void onViewDismiss() {
        this.fragment.shareView = null;
    }
}
