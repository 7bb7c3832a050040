/*
 * On the UI thread, shows tipLayout with the earning count when the earlier reply set
 * showEarningTip, and otherwise hides it; 0 and 8 are View.VISIBLE and View.GONE.
 */
package com.meltavex.camera.android.reward;

class MyWalletFragment$2$1 implements Runnable {
    private MyWalletFragment$2 callback;

    MyWalletFragment$2$1(MyWalletFragment$2 myWalletFragment$2) {
        this.callback = myWalletFragment$2;
    }

    @Override
    public final void run() {
        if (this.callback.fragment.showEarningTip) {
            this.callback.fragment.tipLayout.setVisibility(0);
            this.callback.fragment.earningText.setText(this.callback.fragment.earningCount);
            return;
        }
        this.callback.fragment.tipLayout.setVisibility(8);
    }
}
