/*
 * Click handler for the VIP entrance. It logs a statistics event, parses the saved VIP info from
 * SettingManager and calls one of two VipManager access methods depending on vipStatus.
 */
package com.meltavex.camera.android.profile.oct;

import android.view.View;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;

class UserGroupsFragment2015$VipManager$1 implements View.OnClickListener {
    private UserGroupsFragment2015$VipManager manager;

    UserGroupsFragment2015$VipManager$1(UserGroupsFragment2015$VipManager vipManager) {
        this.manager = vipManager;
    }

    @Override
    public void onClick(View view) {
        StatisticsLog.VIPENTRANCE.createBuilder().setValue("1").commit();
        UserGroupsFragment2015$VipManager$VipInfo parse = UserGroupsFragment2015$VipManager$VipInfo.parse(SettingManager.getInstance().getVipInfo());
        // A null parse result, such as missing or unreadable saved info, makes the click do
        // nothing beyond the log.
        if (parse != null) {
            boolean z = parse.vipStatus == 1 || parse.vipStatus == 2;
            boolean z2 = parse.vipStatus == 3;
            // Status 3 takes access$3400, while 1, 2 and every other status take access$3000.
            if (z || !z2) {
                UserGroupsFragment2015$VipManager.access$3000(this.manager);
            } else {
                UserGroupsFragment2015$VipManager.access$3400(this.manager);
            }
        }
    }
}
