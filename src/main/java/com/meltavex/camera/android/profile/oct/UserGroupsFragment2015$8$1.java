/*
 * Runs on the UI thread to save the show-complete-data flag in SettingManager, along with the
 * current time as the check time. The degree info is saved only when the flag is true, so a false
 * response keeps the earlier value.
 */
package com.meltavex.camera.android.profile.oct;

import com.meltavex.camera.android.settingManager.SettingManager;

class UserGroupsFragment2015$8$1 implements Runnable {
    private boolean show;
    private String degreeInfo;
    private UserGroupsFragment2015$8 outer;

    UserGroupsFragment2015$8$1(UserGroupsFragment2015$8 outer, boolean show, String degreeInfo) {
        this.show = show;
        this.degreeInfo = degreeInfo;
    }

    @Override
    public void run() {
        SettingManager.getInstance().setShowCompleteData(this.show);
        SettingManager.getInstance().setCompleteDataCheckTime(System.currentTimeMillis());
        if (this.show) {
            SettingManager.getInstance().setCompleteDataDegreeInfo(this.degreeInfo);
        }
    }
}
