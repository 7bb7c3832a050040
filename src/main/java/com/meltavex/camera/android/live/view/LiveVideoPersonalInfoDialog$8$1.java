/*
 * Relation callback for accepting a request from the card. On success it stores the returned
 * status on the audience model and posts $8$1$1 to the UI thread to refresh the follow button; a
 * failure changes nothing.
 */
package com.meltavex.camera.android.live.view;

import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonObject;

class LiveVideoPersonalInfoDialog$8$1 implements IRelationCallback {
    final LiveVideoPersonalInfoDialog$8 outer;

    LiveVideoPersonalInfoDialog$8$1(LiveVideoPersonalInfoDialog$8 outer) {
        this.outer = outer;
    }

    @Override
    public final void onRelationResult(boolean isOk, RelationStatus state, JsonObject response) {
        if (isOk) {
            this.outer.dialog.audienceModel.setRelationStatus(state);
            this.outer.dialog.activity.runOnUiThread(new LiveVideoPersonalInfoDialog$8$1$1(this));
        }
    }
}
