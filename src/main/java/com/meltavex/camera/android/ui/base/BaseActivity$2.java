/*
 * AsyncTask that BaseActivity.onStart executes once the app comes back from the background. Its
 * service calls run in doInBackground on a worker thread, so the UI thread is not blocked. The
 * steps go in order: like expiry, login info, newsfeed and monitor reporting, the resident
 * broadcast, and finally the play address refresh.
 */
package com.meltavex.camera.android.ui.base;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.like.LikeMonitor;
import com.meltavex.camera.android.live.LivePlayIPDispatcher;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.newsfeed.monitor.MonitorManager;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

/** 回到前台时执行的后台任务 */
class BaseActivity$2 extends AsyncTask<Void, Integer, Void> {
    private BaseActivity activity;
    
    BaseActivity$2(BaseActivity activity) {
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        LikeMonitor.getInstance().resetIfExpired();
        
        if (Methods.isSettingFlagSet()) {
            ServiceProvider.fetchLoginInfo(RenrenApplication.getContext(), null);
        }
        
        NewsfeedUtils.onAppForeground();
        MonitorManager.create(RenrenApplication.getContext()).dispatchReport(3000, 4003);
        // The broadcast is sent only when the app flag is set, the stored time falls on a
        // different day from now, and the user is logged in with a non-empty session key.
        if (Methods.hasAppFlag() && 
                !Methods.isSameDay(System.currentTimeMillis(), SettingManager.getInstance().getUserLongSetting19())) {
            if (Variables.user_id > 0 && !TextUtils.isEmpty(ServiceProvider.sessionKey)) {
                Intent intent = new Intent();
                intent.setAction("com.meltavex.android.RESIDENT_HEART");
                RenrenApplication.getContext().sendBroadcast(intent);
            }
        }
        
        LivePlayIPDispatcher.INSTANCE.refreshPlayIp(null);
        return null;
    }
}
