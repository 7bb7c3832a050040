/*
 * Saves the mini publisher's text as a draft under a key fixed when the listener is created.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.dao.MiniPublisherDraftDAO;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class BaseCommentFragment$20 implements MiniPublisherMode.onSaveModeListener {
    private String draftKey;
    private BaseCommentFragment fragment;

    BaseCommentFragment$20(BaseCommentFragment baseCommentFragment, String str) {
        this.fragment = baseCommentFragment;
        this.draftKey = str;
    }

    @Override
    public final void onSave(String mini) {
        // A new DAO is made on each save, and the draft is stored for the fragment's activity
        // under draftKey.
        new MiniPublisherDraftDAO().insertDraft(this.fragment.mActivity, this.draftKey, mini);
    }
}
