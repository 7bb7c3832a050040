/*
 * Opens the gift menu anchored at the clicked view for the content owner. It passes the like text
 * and a gift listener that the fragment builds for that same view.
 */
package com.meltavex.camera.android.comment;

import android.view.View;

import com.meltavex.camera.android.gift.GiftMenuUtils;

class BaseCommentFragment$23 implements View.OnClickListener {
    private BaseCommentFragment fragment;

    BaseCommentFragment$23(BaseCommentFragment baseCommentFragment) {
        this.fragment = baseCommentFragment;
    }

    @Override
    public void onClick(View v) {
        GiftMenuUtils.getInstance().showGiftMenu(v, this.fragment.userId, this.fragment.likeData.getText(), this.fragment.createGiftListener(v));
    }
}
