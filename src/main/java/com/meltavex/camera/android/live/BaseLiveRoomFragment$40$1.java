/*
 * Runs on the UI thread after a successful relation callback and restyles followButton from the
 * RelationStatus it was created with.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.relation.RelationStatus;

final class BaseLiveRoomFragment$40$1 implements Runnable {
    private RelationStatus status;
    private BaseLiveRoomFragment$40 outer;

    BaseLiveRoomFragment$40$1(BaseLiveRoomFragment$40 baseLiveRoomFragment$40, RelationStatus relationStatus) {
        this.outer = baseLiveRoomFragment$40;
        this.status = relationStatus;
    }

    @Override
    public final void run() {
        // A null followButton skips the whole update, including the userRelation change.
        if (this.outer.fragment.followButton != null) {
            // Both handled states disable the button, but only SINGLE_WATCH sets userRelation to
            // 2. Any other status leaves the button unchanged.
            switch (this.status) {
                case APPLY_WATCH:
                    // Each handled case returns right after updating the button, so no case falls
                    // through into the next.
                    this.outer.fragment.followButton.setBackgroundResource(2130840417);
                    this.outer.fragment.followButton.setEnabled(false);
                    RenrenApplication.getContext().getResources().getString(2131428391);
                    return;
                case SINGLE_WATCH:
                    this.outer.fragment.followButton.setBackgroundResource(2130840418);
                    this.outer.fragment.followButton.setEnabled(false);
                    // Only SINGLE_WATCH records userRelation as 2, and APPLY_WATCH leaves it at
                    // its earlier value.
                    this.outer.fragment.userRelation = 2;
                    RenrenApplication.getContext().getResources().getString(2131428397);
                    return;
                default:
                    return;
            }
        }
    }
}
