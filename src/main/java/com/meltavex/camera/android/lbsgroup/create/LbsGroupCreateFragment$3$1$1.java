/*
 * Closes the create screen by popping the current fragment, run 500 ms after a successful
 * creation.
 */
package com.meltavex.camera.android.lbsgroup.create;

class LbsGroupCreateFragment$3$1$1 implements Runnable {
    private LbsGroupCreateFragment$3$1 parentTask;

    LbsGroupCreateFragment$3$1$1(LbsGroupCreateFragment$3$1 parentTask) {
        this.parentTask = parentTask;
    }

    @Override
    public void run() {
        this.parentTask.outerListener.createFragment.activity.popFragment();
    }
}
