/*
 * UI-thread step after a successful pay in the payWay 2 branch; it fetches the result and saves
 * pay way 2.
 */
package com.meltavex.camera.android.ui.reward;

class RewardMainDialog$13$1$1 implements Runnable {
    private RewardMainDialog$13$1 outer;

    RewardMainDialog$13$1$1(RewardMainDialog$13$1 o) {
        outer = o;
    }

    @Override
    public void run() {
        outer.outer.dialog.payByWay(outer.outer.orderId, 2);
    }
}
