/*
 * Runnable that moves on to the finish step by calling goToFinishFragment on the fragment held by
 * the outer response handler.
 */
package com.meltavex.camera.android.lbsgroup.create;

class BoundPhoneFragment$3$1 implements Runnable {
    private BoundPhoneFragment$3 outer;

    BoundPhoneFragment$3$1(BoundPhoneFragment$3 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.goToFinishFragment();
    }

}
