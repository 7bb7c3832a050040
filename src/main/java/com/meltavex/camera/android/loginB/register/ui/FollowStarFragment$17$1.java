/*
 * Runs on the UI thread once the contact loader reports completion. It first records that contacts
 * have been read, then requests the reg_strategy_show_comu client setting, whose reply $3 turns
 * into followMode.
 */
package com.meltavex.camera.android.loginB.register.ui;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;

class FollowStarFragment$17$1 implements Runnable {
    private FollowStarFragment$17 outer;

    FollowStarFragment$17$1(FollowStarFragment$17 o) {
        outer = o;
    }

    @Override
    public void run() {
        // 手机通讯录读取完成之后立即保存标记
        SettingManager.getInstance().setContactsRead(true);
        // 获取设置数据
        ServiceProvider.getClientConfig(false, "reg_strategy_show_comu", null,
                new FollowStarFragment$3(outer.outer));
    }
}
