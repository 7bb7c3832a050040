/*
 * Relation callback that moves a successful status onto the UI thread so the watch button can be
 * updated.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonObject;

class BaseCommentFragment$2 implements IRelationCallback {
    final BaseCommentFragment fragment;

    BaseCommentFragment$2(BaseCommentFragment baseCommentFragment) {
        this.fragment = baseCommentFragment;
    }

    @Override
    public final void onRelationResult(boolean z, RelationStatus relationStatus, JsonObject jsonObject) {
        // A false flag drops the result, so the button keeps its earlier state; the JSON payload
        // is never read.
        if (z) {
            this.fragment.runOnUiThread(new BaseCommentFragment$2$1(this, relationStatus));
        }
    }
}
