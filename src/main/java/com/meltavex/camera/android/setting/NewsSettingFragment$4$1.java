/*
 * Applies a fetched block-stranger flag. It stores the flag on the fragment, posts the switch
 * update to the UI thread and saves the flag through SettingManager.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.settingManager.SettingManager;

class NewsSettingFragment$4$1 implements Runnable {
    final NewsSettingFragment$4 parent;
    private boolean open;

    NewsSettingFragment$4$1(NewsSettingFragment$4 outer, boolean b) {
        this.parent = outer;
        this.open = b;
    }

    @Override
    public void run() {
        // This must be set before the runnable below reads blockStranger to position the switch.
        parent.fragment.blockStranger = open;
        parent.fragment.runOnUiThread(new NewsSettingFragment$4$1$1(this));
        // 可以在这里保存屏蔽陌生人设置到本地
        SettingManager.getInstance().saveBlockStranger(parent.fragment.blockStranger);
    }

}
