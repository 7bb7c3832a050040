/*
 * Runs on the UI thread after a successful password check. It hides the progress dialog, then
 * opens RewardInputPasswordFragment with the returned secret under the "secret" key, or, when the
 * secret is null or empty, clears the entered password and the masked boxes.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import android.os.Bundle;
import android.text.TextUtils;

class RewardChangePasswordFragment$2$1 implements Runnable {
    private RewardChangePasswordFragment$2 owner;
    private String secret;

    RewardChangePasswordFragment$2$1(RewardChangePasswordFragment$2 rewardChangePasswordFragment$2, String str) {
        this.owner = rewardChangePasswordFragment$2;
        this.secret = str;
    }

    @Override
    public void run() {
        this.owner.fragment.hideProgress();
        if (!TextUtils.isEmpty(this.secret)) {
            Bundle bundle = new Bundle();
            bundle.putString("secret", this.secret);
            this.owner.fragment.getHostActivity().startFragmentWithParams(RewardInputPasswordFragment.class, bundle, null);
            return;
        }
        this.owner.fragment.inputPassword = "";
        this.owner.fragment.showPasswordDots(this.owner.fragment.inputPassword);
    }
}
