/*
 * Puts the block-stranger switch back after a failed set request. Because the switch shows the
 * inverse of blockStranger, setting it to blockStranger undoes the user's flip.
 */
package com.meltavex.camera.android.setting;

class NewsSettingFragment$5$2$1 implements Runnable {
    private NewsSettingFragment$5$2 parent;

    NewsSettingFragment$5$2$1(NewsSettingFragment$5$2 outer) {
        this.parent = outer;
    }

    @Override
    public void run() {
        parent.parent.fragment.blockStrangerSwitch.setStatus(parent.parent.fragment.blockStranger);
    }
}
