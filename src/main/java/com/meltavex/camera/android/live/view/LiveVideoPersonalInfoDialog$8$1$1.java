/*
 * UI-thread step after a relation change. It redraws followButton for the model's new relation
 * status and resets the button's click listener to match.
 */
package com.meltavex.camera.android.live.view;

import com.meltavex.camera.android.relation.RelationUtils;

class LiveVideoPersonalInfoDialog$8$1$1 implements Runnable {
    private LiveVideoPersonalInfoDialog$8$1 outer;

    LiveVideoPersonalInfoDialog$8$1$1(LiveVideoPersonalInfoDialog$8$1 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        RelationUtils.updateRelationButton(this.outer.outer.dialog.followButton, this.outer.outer.dialog.audienceModel.getRelationStatus());
        // SINGLE_WATCHED gets the follow listener back, while DOUBLE_WATCH, SINGLE_WATCH and
        // APPLY_WATCH get none. Other states, such as NO_WATCH or APPLY_WATCHED, keep whatever
        // listener the button had.
        switch (this.outer.outer.dialog.audienceModel.getRelationStatus()) {
            case SINGLE_WATCHED:
                this.outer.outer.dialog.followButton.setOnClickListener(this.outer.outer.dialog.addFriendListener);
                break;
            case DOUBLE_WATCH:
            case SINGLE_WATCH:
            case APPLY_WATCH:
                this.outer.outer.dialog.followButton.setOnClickListener(null);
                break;
            default:
                break;
        }
    }
}
