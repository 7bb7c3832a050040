/*
 * Confirms the input dialog of a protected blog item. The typed text is checked, then the dialog
 * closes and either the comment screen or the content screen opens with that text, as the
 * enclosing listener's comment flag decides.
 */
package com.meltavex.camera.android.profile.item;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.Methods;

class ProfileBlog$1$1 implements View.OnClickListener {
    private ProfileBlog$1 outer;
    private RenrenConceptDialog dialog;

    ProfileBlog$1$1(ProfileBlog$1 profileBlog$1, RenrenConceptDialog renrenConceptDialog) {
        this.outer = profileBlog$1;
        this.dialog = renrenConceptDialog;
    }

    @Override
    public void onClick(View v) {
        String content = this.dialog.getInputText();
        // Null or empty input shows a toast and returns before dismiss, so the dialog stays open
        // for another try.
        if (TextUtils.isEmpty(content)) {
            Methods.showToast(RenrenApplication.getContext().
                    getResources().
                    getString(2131427662), false);
            return;
        }
        Methods.hideKeyboard(this.dialog.getInputView());
        this.dialog.dismiss();
        if (this.outer.comment) {
            ProfileBlog.openBlogComment(this.outer.blog, v, content);
        } else {
            ProfileBlog.openBlogContent(this.outer.blog, 1, content);
        }
    }
}
