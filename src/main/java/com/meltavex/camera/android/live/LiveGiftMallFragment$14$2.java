/*
 * Runs on the UI thread after a failed balance query and passes null to setTokensText, which
 * decides what the label shows.
 */
package com.meltavex.camera.android.live;

class LiveGiftMallFragment$14$2 implements Runnable {
    private LiveGiftMallFragment$14 owner;

    LiveGiftMallFragment$14$2(LiveGiftMallFragment$14 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String balance;
        LiveGiftMallFragment fragment = this.owner.fragment;
        balance = null;
        fragment.setTokensText(balance);
    }
}
