/*
 * UI-thread step after a successful pay with descriptor 0; it saves pay way 1 and fetches the
 * result by orderId.
 */
package com.meltavex.camera.android.ui.reward;

class RewardMainDialog$13$2$1 implements Runnable {
    private RewardMainDialog$13$2 outer;

    RewardMainDialog$13$2$1(RewardMainDialog$13$2 o) {
        outer = o;
    }

    @Override
    public void run() {
        outer.outer.dialog.payByWay(outer.outer.orderId, 1);
    }
}
