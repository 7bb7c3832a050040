/*
 * On the UI thread, writes the fragment's already formatted tokenCount into the tokens text view.
 */
package com.meltavex.camera.android.reward;

class MyWalletFragment$3$1 implements Runnable {
    private MyWalletFragment$3 callback;

    MyWalletFragment$3$1(MyWalletFragment$3 myWalletFragment$3) {
        this.callback = myWalletFragment$3;
    }

    @Override
    public final void run() {
        this.callback.fragment.tokensText.setText(this.callback.fragment.tokenCount);
    }
}
