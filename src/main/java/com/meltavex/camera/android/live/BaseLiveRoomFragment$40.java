/*
 * Relation callback that acts only on success. It posts BaseLiveRoomFragment$40$1 to the UI thread
 * with the new status and drops failures along with their JSON reply.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonObject;

final class BaseLiveRoomFragment$40 implements IRelationCallback {
    final BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$40(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public final void onRelationResult(boolean success, RelationStatus relationStatus, JsonObject jsonObject) {
        if (success) {
            this.fragment.runOnUiThread(new BaseLiveRoomFragment$40$1(this, relationStatus));
        }
    }
}
