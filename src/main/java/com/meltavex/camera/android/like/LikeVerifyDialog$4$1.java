/*
 * Clears the captcha input. It is posted to the input view so that the edit runs on the UI thread.
 */
package com.meltavex.camera.android.like;

class LikeVerifyDialog$4$1 implements Runnable {
    private LikeVerifyDialog$4 owner;

    LikeVerifyDialog$4$1(LikeVerifyDialog$4 likeVerifyDialog) {
        this.owner = likeVerifyDialog;
    }

    @Override
    public void run() {
        this.owner.owner.mEditText.setText("");
    }
}
