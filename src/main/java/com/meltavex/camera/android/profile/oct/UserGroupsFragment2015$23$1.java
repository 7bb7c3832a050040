/*
 * Runs on the UI thread to publish the reward count from the account response: it stores the count
 * in RewardUtils.defaultMoney and shows it in the wallet view.
 */
package com.meltavex.camera.android.profile.oct;

import com.meltavex.camera.android.reward.RewardUtils;

class UserGroupsFragment2015$23$1 implements Runnable {
    private String rewardCount;
    private UserGroupsFragment2015$23 outer;

    UserGroupsFragment2015$23$1(UserGroupsFragment2015$23 outer, String rewardCount) {
        this.outer = outer;
        this.rewardCount = rewardCount;
    }

    @Override
    public void run() {
        RewardUtils.defaultMoney = this.rewardCount;
        // Concatenating with "" makes a null count display as the text null.
        this.outer.fragment.walletTextView.setText("" + this.rewardCount);
    }
}
