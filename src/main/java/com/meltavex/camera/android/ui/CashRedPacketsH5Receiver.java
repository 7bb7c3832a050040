/*
 * Handles a broadcast in one of two ways. If the desktop activity is not yet shown, it starts the
 * app from its welcome screen. If it is shown, it opens a fixed web page in a web view.
 */
package com.meltavex.camera.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.webview.BaseWebViewFragment;

/**
 * 现金红包 H5拉起Receiver
 */
public class CashRedPacketsH5Receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DesktopActivityManager.getInstance().isDesktopShown()) {
            //设置已经显示过开机画面
            SettingManager.getInstance().setWelcomeScreenShown(true);
            Intent intentWelcom = new Intent(RenrenApplication.getContext(),WelcomeScreen.class);
            // NEW_TASK is required to start an activity from the application context; CLEAR_TASK
            // removes any existing task so the welcome screen becomes its root.
            intentWelcom.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            RenrenApplication.getContext().startActivity(intentWelcom);
        }else {
            String getURL = "http://events.example/common/recuritAnchor/getUserStatus";
            BaseWebViewFragment.openWebPageWithTitle(RenrenApplication.getContext(),null,getURL,true);
        }
    }
}
