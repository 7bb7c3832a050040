/*
 * Hides the keyboard and dismisses the dialog. dismissVerify posts this when it is called off the
 * main thread.
 */
package com.meltavex.camera.android.like;

import com.meltavex.camera.android.utils.Methods;

class LikeVerifyDialog$5 implements Runnable {
    private LikeVerifyDialog owner;

    LikeVerifyDialog$5(LikeVerifyDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void run() {
        Methods.hideKeyboard(owner.mEditText);
        owner.dismiss();
    }
}
