/*
 * Runnable posted after a follow request from the card's follow button, reaching the dialog
 * through its two outer listener objects. It redraws the follow button from the model's relation
 * status and, depending on that status, syncs the change and turns the button off.
 */
package com.meltavex.camera.android.live.view;

import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager;
import com.meltavex.camera.android.relation.RelationUtils;

class LiveVideoPersonalInfoDialog$9$1$1 implements Runnable {
    private LiveVideoPersonalInfoDialog$9$1 outer;

    LiveVideoPersonalInfoDialog$9$1$1(LiveVideoPersonalInfoDialog$9$1 outer) {
        this.outer = outer;
    }

    /**
     * For the followed states, broadcasts a NO_WATCH to SINGLE_WATCH change. If the target owns
     * the room, the room fragment is told too. The listener is cleared so repeat taps send
     * nothing.
     */
    @Override
    public void run() {
        // The button is redrawn for every status, including those the switch below ignores.
        RelationUtils.updateRelationButton(this.outer.outer.dialog.followButton, this.outer.outer.dialog.audienceModel.getRelationStatus());
        switch (this.outer.outer.dialog.audienceModel.getRelationStatus()) {
            case SINGLE_WATCHED:
            case DOUBLE_WATCH:
            case SINGLE_WATCH:
                RelationSynchManager.getInstance().notifyRelationChanged(this.outer.outer.dialog.audienceModel.userId, RelationStatus.NO_WATCH, RelationStatus.SINGLE_WATCH);
                // The userId and playerId test matches isTargetOwner, and roomFragment stays null
                // unless setRoomFragment was called.
                if (this.outer.outer.dialog.roomFragment != null && this.outer.outer.dialog.audienceModel.userId == this.outer.outer.dialog.audienceModel.playerId) {
                    this.outer.outer.dialog.roomFragment.relationCallback.onRelationResult(true, RelationStatus.SINGLE_WATCH, null);
                }
                this.outer.outer.dialog.followButton.setOnClickListener(null);
                break;
            // A pending request also disables the button but broadcasts nothing.
            case APPLY_WATCH:
                this.outer.outer.dialog.followButton.setOnClickListener(null);
                break;
            // NO_WATCH and APPLY_WATCHED keep their current listener.
            default:
                break;
        }
    }
}
