/*
 * Posted after every create-group reply to re-enable the create button and hide the loading
 * overlay, whatever the outcome.
 */
package com.meltavex.camera.android.lbsgroup.create;

class LbsGroupCreateFragment$3$2 implements Runnable {
    private LbsGroupCreateFragment$3 outerListener;

    LbsGroupCreateFragment$3$2(LbsGroupCreateFragment$3 lbsGroupCreateFragment$3) {
        this.outerListener = lbsGroupCreateFragment$3;
    }

    @Override
    public void run() {
        this.outerListener.createFragment.createButton.setEnabled(true);
        if (this.outerListener.createFragment.hasOverlay()) {
            this.outerListener.createFragment.hideOverlay();
        }
    }
}
