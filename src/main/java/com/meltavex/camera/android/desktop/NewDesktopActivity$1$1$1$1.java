/*
 * Runs on the UI thread once the ad image has loaded. It shows the ad dialog with the ad's image
 * and jump URLs, then records when this ad was shown and when ads were last checked.
 */
package com.meltavex.camera.android.desktop;

import com.meltavex.camera.android.settingManager.SettingManager;

class NewDesktopActivity$1$1$1$1 implements Runnable {
    private NewDesktopActivity$1$1$1 loadingListener;

    NewDesktopActivity$1$1$1$1(NewDesktopActivity$1$1$1 listener) {
        this.loadingListener = listener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.loadingListener.loadTask.adListResponse.activity.showBindDialog(this.loadingListener.loadTask.adInfo.getString("showUrl"), this.loadingListener.loadTask.adInfo.getString("jumpUrl"));
        // The show time is keyed by the ad id as a string, the same key NewDesktopActivity$1 reads
        // to skip ads already shown today.
        SettingManager.getInstance().setLiveAdShowTime(new StringBuilder().append(this.loadingListener.loadTask.adInfo.getNum("id")).toString(), System.currentTimeMillis());
        SettingManager.getInstance().setLiveAdCheckTime(System.currentTimeMillis());
    }
}
