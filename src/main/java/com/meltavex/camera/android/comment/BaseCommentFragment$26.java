/*
 * Publishes a share of the current content as a comment, unless the content is marked deleted.
 */
package com.meltavex.camera.android.comment;

import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

class BaseCommentFragment$26 implements View.OnClickListener {
    private BaseCommentFragment fragment;

    BaseCommentFragment$26(BaseCommentFragment baseCommentFragment) {
        this.fragment = baseCommentFragment;
    }

    @Override
    public void onClick(View v) {
        // Deleted content only shows the fragment's deletedToastText and publishes nothing.
        if (this.fragment.isDeleted) {
            Methods.showToast(this.fragment.deletedToastText, false);
            return;
        }
        // privacy is set before publishComment and buildArguments run, so any read of privacy
        // inside them already sees shareVisibility.
        this.fragment.privacy = this.fragment.shareVisibility;
        this.fragment.publishComment(RenrenApplication.getContext().getResources().getString(2131429280), this.fragment.buildArguments());
    }
}
