/*
 * When the dialog is cancelled, dismisses it and steps the host activity back.
 */
package com.meltavex.camera.android.comment;

import android.content.DialogInterface;

import com.meltavex.camera.android.ui.base.BaseActivity;

class BaseCommentFragment$18 implements DialogInterface.OnCancelListener {
    private BaseCommentFragment fragment;

    BaseCommentFragment$18(BaseCommentFragment baseCommentFragment) {
        this.fragment = baseCommentFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        // If the host is not a BaseActivity, the dialog only closes and no navigation happens.
        if (this.fragment.mActivity instanceof BaseActivity) {
            ((BaseActivity) this.fragment.mActivity).goBack();
        }
    }
}
