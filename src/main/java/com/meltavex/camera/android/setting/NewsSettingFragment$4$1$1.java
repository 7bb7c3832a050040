/*
 * Runs on the UI thread to show the fetched block-stranger flag on its switch, which displays the
 * inverse: blocking on shows the switch off.
 */
package com.meltavex.camera.android.setting;

class NewsSettingFragment$4$1$1 implements Runnable {
    private NewsSettingFragment$4$1 parent;
    NewsSettingFragment$4$1$1(NewsSettingFragment$4$1 outer) {
        this.parent = outer;
    }

    @Override
    public void run() {
        parent.parent.fragment.blockStrangerSwitch.setStatus(!parent.parent.fragment.blockStranger);
    }
}
