/*
 * Handles the server's answer to a submitted captcha code. A result of 1 resets the like counter
 * and closes the dialog. Any other result clears the input, reloads the captcha image and shows an
 * error toast.
 */
package com.meltavex.camera.android.like;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

class LikeVerifyDialog$4 extends INetResponseWrapper {
    final LikeVerifyDialog owner;

    LikeVerifyDialog$4(LikeVerifyDialog mowner) {
        super();
        this.owner = mowner;
    }

    @Override
    public final void onSuccess(INetRequest iNetRequest, JsonObject json) {
        if (((int) json.getNum("result")) == 1) {
            LikeMonitor.getInstance().resetCount();
            this.owner.dismissVerify();
            return;
        }
        // The input is cleared through post so that the change happens on the UI thread.
        this.owner.mEditText.post(new LikeVerifyDialog$4$1(this));
        this.owner.loadCaptchaImage();
        Methods.showToast("验证码错误，请重新输入", false);
    }
}
