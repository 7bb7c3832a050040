/*
 * Refresh button listener. It reloads the captcha image from the stored URL unless a download is
 * already running.
 */
package com.meltavex.camera.android.like;

import android.view.View;

class LikeVerifyDialog$3 implements View.OnClickListener {
    private LikeVerifyDialog owner;

    LikeVerifyDialog$3(LikeVerifyDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.loadCaptchaImage();
    }
}
