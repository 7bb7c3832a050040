/*
 * Receives a relation result as an int and posts it with runOnUiThread, where
 * BaseCommentFragment$12$1 updates the watch button.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.newsfeed.NewsfeedRelationUtil$onRelationResponse;

class BaseCommentFragment$12 implements NewsfeedRelationUtil$onRelationResponse {
    /**
     * Package-visible so the posted runnable can reach the fragment through this object.
     */
    final BaseCommentFragment fragment;

    BaseCommentFragment$12(BaseCommentFragment baseCommentFragment) {
        this.fragment = baseCommentFragment;
    }

    @Override
    public final void onRelationResult(int i) {
        this.fragment.runOnUiThread(new BaseCommentFragment$12$1(this, i));
    }
}
