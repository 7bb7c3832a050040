/*
 * Second button of the code-2103 dialog, which only clears the typed password and the six masked
 * boxes so entry starts over; no page is opened.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import android.view.View;

class RewardChangePasswordFragment$2$2$4 implements View.OnClickListener {
    private RewardChangePasswordFragment$2$2 owner;

    RewardChangePasswordFragment$2$2$4(RewardChangePasswordFragment$2$2 rewardChangePasswordFragment$2$2) {
        this.owner = rewardChangePasswordFragment$2$2;
    }

    @Override
    public void onClick(View view) {
        this.owner.owner.fragment.inputPassword = "";
        this.owner.owner.fragment.showPasswordDots(this.owner.owner.fragment.inputPassword);
    }
}
