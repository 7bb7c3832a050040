/*
 * Runs on the main handler 3000 ms after BaseActivity.onStop, unless the next onStart removes it
 * first. When the app is no longer in the foreground, it sets the application flag that onStart
 * later consumes to launch BaseActivity$2, and it may refresh the stamp JSON.
 */
package com.meltavex.camera.android.ui.base;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;

/** 延迟检查应用是否退到后台的回调 */
class BaseActivity$1 implements Runnable {
    private BaseActivity activity;
    
    BaseActivity$1(BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // 切换后台状态
        if (!Methods.isAppInForeground(activity)) {
            RenrenApplication.setAppActive(true);
            
            long now = System.currentTimeMillis();
            // The refresh is throttled by the stored time. With a stored time of 0 and now at
            // 500000000, the gap exceeds 432000000 ms (five days), so the new time is saved before
            // refreshing, and any check inside that window is skipped.
            if (now - SettingManager.getInstance().getUpdateStampJsonTime() > 432000000L) {
                SettingManager.getInstance().setUpdateStampJsonTime(now);
                StampUtils.refreshStampJson();
            }
        }
    }
}
