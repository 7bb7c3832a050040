/*
 * Runnable that passes a relation status, captured when it is built, to the fragment's
 * updateWatchButton; BaseCommentFragment$2 posts it to the UI thread.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.relation.RelationStatus;

class BaseCommentFragment$2$1 implements Runnable {
    private RelationStatus status;
    private BaseCommentFragment$2 relationCallback;

    BaseCommentFragment$2$1(BaseCommentFragment$2 baseCommentFragment$2, RelationStatus relationStatus) {
        this.relationCallback = baseCommentFragment$2;
        this.status = relationStatus;
    }

    @Override
    public void run() {
        this.relationCallback.fragment.updateWatchButton(this.status);
    }
}
