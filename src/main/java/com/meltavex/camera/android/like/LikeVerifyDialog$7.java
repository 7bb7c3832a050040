/*
 * Takes the captcha URL from the server reply and stores it on the dialog, then starts loading the
 * image through a posted runnable.
 */
package com.meltavex.camera.android.like;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

class LikeVerifyDialog$7 extends INetResponseWrapper {
    final LikeVerifyDialog owner;

    LikeVerifyDialog$7(LikeVerifyDialog mowner) {
        super();
        this.owner = mowner;
    }

    @Override
    public final void onSuccess(INetRequest iNetRequest, JsonObject json) {
        // The URL must be stored before the posted load runs, because the download reads imageUrl.
        this.owner.imageUrl = json.getString("url");
        this.owner.captchaImage.post(new LikeVerifyDialog$7$1(this));
    }
}
