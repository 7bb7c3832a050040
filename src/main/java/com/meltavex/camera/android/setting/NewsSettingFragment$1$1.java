/*
 * Runs on the UI thread when an online-status request returns a result other than 1, and flips the
 * switch back to the opposite of the state captured when the reply arrived.
 */
package com.meltavex.camera.android.setting;

/**
 * 在线状态设置协议
 *
 */
class NewsSettingFragment$1$1 implements Runnable {
    private boolean open;

    private NewsSettingFragment$1 parent;

    NewsSettingFragment$1$1(NewsSettingFragment$1 outer, boolean open) {
        this.parent = outer;
        this.open = open;
    }

    @Override
    public void run() {
        parent.fragment.onlineStatusSwitch.setStatus(!open);
    }
}
