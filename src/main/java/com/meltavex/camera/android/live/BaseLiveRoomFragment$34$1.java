/*
 * Updates the fragment's follow button to match a relation status, and is meant to run as a
 * Runnable. For APPLY_WATCH and SINGLE_WATCH it sets a background chosen for that status and
 * disables the button. Any other status leaves the button unchanged.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.relation.RelationStatus;

class BaseLiveRoomFragment$34$1 implements Runnable {
    private BaseLiveRoomFragment$34 parent;
    private RelationStatus status;

    BaseLiveRoomFragment$34$1(BaseLiveRoomFragment$34 this$1, RelationStatus relationStatus) {
        this.parent = this$1;
        this.status = relationStatus;
    }

    @Override
    public void run() {
        // A null followButton makes run a no-op.
        if (this.parent.fragment.followButton != null) {
            // Each handled case returns right after its update, so no case falls through into the
            // next.
            switch (this.status) {
                case APPLY_WATCH:
                    RenrenApplication.getContext().getResources().getString(2131428380);
                    this.parent.fragment.followButton.setBackgroundResource(2130840277);
                    this.parent.fragment.followButton.setEnabled(false);
                    return;
                case SINGLE_WATCH:
                    this.parent.fragment.followButton.setBackgroundResource(2130840278);
                    this.parent.fragment.followButton.setEnabled(false);
                    RenrenApplication.getContext().getResources().getString(2131428386);
                    return;
                default:
                    return;
            }
        }
    }
}
