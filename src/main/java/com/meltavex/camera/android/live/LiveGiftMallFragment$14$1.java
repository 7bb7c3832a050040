/*
 * Runs on the UI thread after a successful balance query and passes the tokensDisplay text,
 * formatted by LiveGiftMallFragment$14, to setTokensText.
 */
package com.meltavex.camera.android.live;

class LiveGiftMallFragment$14$1 implements Runnable {
    private LiveGiftMallFragment$14 owner;

    LiveGiftMallFragment$14$1(LiveGiftMallFragment$14 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String balance;
        LiveGiftMallFragment fragment = this.owner.fragment;
        balance = this.owner.fragment.tokensDisplay;
        fragment.setTokensText(balance);
    }
}
