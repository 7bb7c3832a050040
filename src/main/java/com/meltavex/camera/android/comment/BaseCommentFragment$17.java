/*
 * Closes the dialog and sends the host activity back.
 */
package com.meltavex.camera.android.comment;

import android.view.View;

import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;

class BaseCommentFragment$17 implements View.OnClickListener {
    private BaseCommentFragment fragment;
    private RenrenConceptDialog dialog;

    BaseCommentFragment$17(BaseCommentFragment baseCommentFragment, RenrenConceptDialog renrenConceptDialog) {
        this.fragment = baseCommentFragment;
        this.dialog = renrenConceptDialog;
    }

    @Override
    public void onClick(View v) {
        // The dismiss comes first. goBack then needs mActivity to be a BaseActivity, because it is
        // cast directly.
        this.dialog.dismiss();
        ((BaseActivity) this.fragment.mActivity).goBack();
    }
}
