/*
 * Relation callback for a follow request sent from the card. On success it saves the new status on
 * the audience model and posts a runnable to the activity's UI thread; failures leave everything
 * unchanged.
 */
package com.meltavex.camera.android.live.view;

import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonObject;

class LiveVideoPersonalInfoDialog$9$1 implements IRelationCallback {
    final LiveVideoPersonalInfoDialog$9 outer;

    LiveVideoPersonalInfoDialog$9$1(LiveVideoPersonalInfoDialog$9 outer) {
        this.outer = outer;
    }

    @Override
    public final void onRelationResult(boolean isOk, RelationStatus state, JsonObject response) {
        if (isOk) {
            this.outer.dialog.audienceModel.setRelationStatus(state);
            this.outer.dialog.activity.runOnUiThread(new LiveVideoPersonalInfoDialog$9$1$1(this));
        }
    }
}
