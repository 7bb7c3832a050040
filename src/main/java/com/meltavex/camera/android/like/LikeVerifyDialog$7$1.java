/*
 * Starts the captcha image download once the URL is stored. It is posted so that it starts from
 * the UI thread.
 */
package com.meltavex.camera.android.like;

class LikeVerifyDialog$7$1 implements Runnable {
    private LikeVerifyDialog$7 owner;

    LikeVerifyDialog$7$1(LikeVerifyDialog$7 likeVerifyDialog$7) {
        this.owner = likeVerifyDialog$7;
    }

    @Override
    public void run() {
        this.owner.owner.loadCaptchaImage();
    }
}
