/*
 * First button of the code-2103 dialog. It does the same as the second button of the code-2100
 * dialog: it clears the typed password and masks, then opens the same web page without a title
 * bar.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import android.view.View;

import com.meltavex.camera.android.webview.BaseWebViewFragment;

class RewardChangePasswordFragment$2$2$3 implements View.OnClickListener {
    private RewardChangePasswordFragment$2$2 owner;

    RewardChangePasswordFragment$2$2$3(RewardChangePasswordFragment$2$2 rewardChangePasswordFragment$2$2) {
        this.owner = rewardChangePasswordFragment$2$2;
    }

    @Override
    public void onClick(View view) {
        this.owner.owner.fragment.inputPassword = "";
        this.owner.owner.fragment.showPasswordDots(this.owner.owner.fragment.inputPassword);
        BaseWebViewFragment.openWebPageNoTitleBar(this.owner.owner.fragment.getHostActivity(), "忘记密码", "https://reward.app.example/paymentpassword/h5", true, false);
    }
}
