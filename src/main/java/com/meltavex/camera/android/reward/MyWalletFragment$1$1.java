/*
 * When run, caches the given reward count in RewardUtils.defaultMoney so onResume can show it at
 * once next time, then writes it into the fragment's account text.
 */
package com.meltavex.camera.android.reward;

class MyWalletFragment$1$1 implements Runnable {
    private MyWalletFragment$1 callback;
    private String rewardCount;

    MyWalletFragment$1$1(MyWalletFragment$1 myWalletFragment$1, String str) {
        this.callback = myWalletFragment$1;
        this.rewardCount = str;
    }

    @Override
    public final void run() {
        RewardUtils.defaultMoney = this.rewardCount;
        this.callback.fragment.accountText.setText(this.rewardCount + "");
    }
}
