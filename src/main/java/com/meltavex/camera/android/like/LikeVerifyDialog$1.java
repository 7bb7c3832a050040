/*
 * Submit button listener. It forwards to submitVerifyCode, which checks the input before sending
 * anything.
 */
package com.meltavex.camera.android.like;

import android.view.View;

class LikeVerifyDialog$1 implements View.OnClickListener {
    private LikeVerifyDialog owner;

    LikeVerifyDialog$1(LikeVerifyDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.submitVerifyCode();
    }
}
