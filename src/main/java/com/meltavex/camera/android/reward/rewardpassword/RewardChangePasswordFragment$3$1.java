/*
 * Runs on the UI thread after a failed nonce request. It clears the typed password and the masked
 * boxes, then closes the progress dialog that was shown when the sixth key was entered.
 */
package com.meltavex.camera.android.reward.rewardpassword;

class RewardChangePasswordFragment$3$1 implements Runnable {
    private RewardChangePasswordFragment$3 owner;

    RewardChangePasswordFragment$3$1(RewardChangePasswordFragment$3 rewardChangePasswordFragment$3) {
        this.owner = rewardChangePasswordFragment$3;
    }

    @Override
    public void run() {
        this.owner.fragment.inputPassword = "";
        this.owner.fragment.showPasswordDots(this.owner.fragment.inputPassword);
        this.owner.fragment.hideProgress();
    }
}
