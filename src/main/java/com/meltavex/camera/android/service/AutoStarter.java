/*
 * Broadcast receiver that, for each action it receives, reloads app globals when needed and starts
 * background services. It loads the device variables and default account if missing, starts three
 * external push services, and starts the unlogged news pull when the user flag is not set. A
 * "connection_failure" action only schedules a news load alarm. Other actions check connectivity:
 * when connected, the receiver starts or refreshes news push, may send the resident heartbeat,
 * checks feed downloads and uploads contacts; when not connected, it clears pending photo
 * downloads. When connected and the app version is new, it then reports activation.
 */
package com.meltavex.camera.android.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.meltavex.camera.android.base.AppConfig;
import com.meltavex.camera.android.contact.PhotoDownLoadNotification;
import com.meltavex.camera.android.news.GetNewsListHelper;
import com.meltavex.camera.android.news.NewsPushService;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.ui.PullUnloginNewsService;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.NetworkType;
import com.meltavex.camera.android.utils.Variables;

/**
 * 接收广播，并开启newsPushService等服务
 */
public class AutoStarter extends BroadcastReceiver {
    private static final String TAG = "AutoStarterLog";

    private static final String PREF_VERSION_KEY = "auto_start_activity_version";

    /**
     * Loaded on the first receive; AutoStarter$2 writes the activated version here.
     */
    SharedPreferences preferences;

    /**
     * Starts services in other packages by explicit component name, one intent for each.
     */
    private static void startNewsPushServices(Context context) {
        // newsPushService
        ComponentName quizComponentName = new ComponentName("com.meltavex.rrquiz", "com.meltavex.rrquiz.services.NewsPushService");
        Intent quizServiceIntent = new Intent();
        quizServiceIntent.setComponent(quizComponentName);
        context.startService(quizServiceIntent);

        ComponentName mimiComponentName = new ComponentName("com.meltavex.mimi.android", "com.meltavex.mimi.android.service.NewsPushService");
        Intent mimiServiceIntent = new Intent();
        mimiServiceIntent.setComponent(mimiComponentName);
        context.startService(mimiServiceIntent);

        ComponentName meetComponentName = new ComponentName("com.meet.right", "com.meet.right.news.NewsPushService");
        Intent meetServiceIntent = new Intent();
        meetServiceIntent.setComponent(meetComponentName);
        context.startService(meetServiceIntent);
    }

    @Override
    public void onReceive(Context con, Intent int1) {
        new StringBuilder("AutoStarter").append(int1 != null ? int1.getAction() : "");
        NetworkType.update();

        // Empty version or IMEI globals are initialised again from the context before anything
        // uses them.
        if (TextUtils.isEmpty(AppConfig.getVersion()) || TextUtils.isEmpty(Variables.IMEI)) {
            Variables.init(con);
        }
        // A user id of 0 means no account is loaded, so the default account is restored; the
        // checks below need user_id > 0.
        if (Variables.user_id == 0) {
            Methods.restoreDefaultAccount(con);
        }

        startNewsPushServices(con);

        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(con);
        }
        if (!SettingManager.getInstance().isUserFlag2Set() && !PullUnloginNewsService.isRunning) {
            con.startService(new Intent(con, PullUnloginNewsService.class));
        }

        if ("connection_failure".equals(int1.getAction())) {
            Methods.logInfo(TAG, "@onReceive------------talk server disconnected");
            GetNewsListHelper.getInstance().scheduleLoadAlarm();
        } else {
            ConnectivityManager cm = (ConnectivityManager) (con
                    .getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            boolean networkAvailable = false;
            // Counted as connected only when the active network is available and some network in
            // the full list is in the CONNECTED state; otherwise the flag stays false.
            if (netWorkInfo != null && netWorkInfo.isAvailable()) {
                for (NetworkInfo info : infos) {
                    if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
                        networkAvailable = true;
                        break;
                    }
                }
            }

            if (networkAvailable) {
                Methods.logInfo(TAG, "@onReceive-------------NetWork 连接成功, uid:" + Variables.user_id);
                // 网络链接上重新启动newspushservice
                if (!NewsPushService.serviceRunning && Variables.user_id > 0) {
                    // Runs only when news push is not already running and a user is loaded.
                    con.startService(new Intent(con, NewsPushService.class));
                }

                // On a connectivity change over active Wi-Fi, with push running and a user loaded,
                // news is loaded right away.
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(int1.getAction()) && Methods.isWifiActive(con) &&
                        NewsPushService.serviceRunning && Variables.user_id > 0) {
                    GetNewsListHelper.getInstance().loadNews();
                }

                // The heartbeat broadcast needs the app flag, a last heartbeat time on a different
                // day from now, a loaded user and a session key.
                if (Methods.hasAppFlag() && !Methods.isSameDay(System.currentTimeMillis(), 
                		SettingManager.getInstance().getLastResidentHeartTime())
                        && Variables.user_id > 0 && !TextUtils.isEmpty(ServiceProvider.sessionKey)) {

                    // 发送常驻心跳广播
                    Intent i = new Intent();
                    i.setAction("com.meltavex.android.RESIDENT_HEART");
                    con.sendBroadcast(i);
                }

                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(int1.getAction())) {
                    // netWorkInfo cannot be null here, because networkAvailable only becomes true
                    // after its null check.
                    Methods.logInfo("NetworkState", "ActiveNetworkInfo -> mobile:0 wifi:1 :" + netWorkInfo.getType());
                    NewsfeedInsertUtil.checkNetworkAndDownload();
                }

                // 新的通讯录上传
                new AutoStarter$1(this).start();
            } else {
                // 无网络时清除下载任务
                PhotoDownLoadNotification notifier = PhotoDownLoadNotification.getInstance(con);
                // With no network, pending photo download URLs are dropped.
                if (notifier.hasPendingUrls()) {
                    notifier.clearAll();
                }
            }

            String version = AppConfig.getVersion();
            String savedVersion = preferences.getString(PREF_VERSION_KEY, null);
            // Example: a saved value of null and a known version triggers activation, while a
            // saved version equal to the current one skips it; a network is also required.
            if (!TextUtils.isEmpty(version) && !version.equals(savedVersion) && networkAvailable) {
                ServiceProvider.activateClient(Variables.IMEI, 2, new AutoStarter$2(this, version));
            }
        }
    }
}
