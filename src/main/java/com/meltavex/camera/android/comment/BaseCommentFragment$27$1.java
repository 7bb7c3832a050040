/*
 * Asks the fragment to build a new request when the reward dialog closes, whatever closed it.
 */
package com.meltavex.camera.android.comment;

import android.content.DialogInterface;

class BaseCommentFragment$27$1 implements DialogInterface.OnDismissListener {
    private BaseCommentFragment$27 clickListener;

    BaseCommentFragment$27$1(BaseCommentFragment$27 baseCommentFragment$27) {
        this.clickListener = baseCommentFragment$27;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.clickListener.fragment.createRequest();
    }
}
