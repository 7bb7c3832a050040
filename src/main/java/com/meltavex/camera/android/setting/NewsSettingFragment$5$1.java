/*
 * Saves the requested block-stranger flag through SettingManager once the server has applied it;
 * it is posted by the set-request callback.
 */
package com.meltavex.camera.android.setting;

import com.meltavex.camera.android.settingManager.SettingManager;

class NewsSettingFragment$5$1 implements Runnable {
    private NewsSettingFragment$5 parent;

    NewsSettingFragment$5$1(NewsSettingFragment$5 outer) {
        this.parent = outer;
    }

    @Override
    public void run() {
        // 可以在这里保存屏蔽陌生人设置到本地
        SettingManager.getInstance().saveBlockStranger(parent.enabled);
    }

}
