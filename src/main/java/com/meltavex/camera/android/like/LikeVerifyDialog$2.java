/*
 * Back button listener. It closes the dialog through dismissVerify, which also hides the keyboard.
 */
package com.meltavex.camera.android.like;

import android.view.View;

class LikeVerifyDialog$2 implements View.OnClickListener {
    private LikeVerifyDialog owner;

    LikeVerifyDialog$2(LikeVerifyDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.dismissVerify();
    }
}
