/*
 * Dialog button action for error code 2100 that discards the typed password and blanks all six
 * boxes, so entry starts again from the first box.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import android.view.View;

class RewardChangePasswordFragment$2$2$1 implements View.OnClickListener {
    private RewardChangePasswordFragment$2$2 owner;

    RewardChangePasswordFragment$2$2$1(RewardChangePasswordFragment$2$2 rewardChangePasswordFragment$2$2) {
        this.owner = rewardChangePasswordFragment$2$2;
    }

    @Override
    public void onClick(View view) {
        this.owner.owner.fragment.inputPassword = "";
        this.owner.owner.fragment.showPasswordDots(this.owner.owner.fragment.inputPassword);
    }
}
