/*
 * Runs when an alarm broadcast arrives. Unless the unlogin-news setting flag is set, it polls the
 * server for a news item without a login and turns a usable reply into a system notification. If
 * the flag is set, it cancels its own repeating alarm instead. The alarms come from
 * PullUnloginNewsService, whose night alarm adds a "livevideo" extra that selects a different
 * poll. Tapping the notification sends targetId and html5Url to PullUnloginNotificationReceiver,
 * which picks the screen to open.
 */
package com.meltavex.camera.android.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.notificationManager.NotificationHelper;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

public class PullUnloginNewsReceiver extends BroadcastReceiver {

    private boolean unloginNewsDisabled = false;

    /**
     * 显示通知
     */
    private static void showUnloginNotification(final Context context,
            final int targetId, final String title, final String news,
            final String html5_url) {
        Methods.log("Alarm showUnLoginNotification");
        // Tapping the notification broadcasts this intent, so the extras set below are what
        // PullUnloginNotificationReceiver switches on.
        Intent intent = new Intent(context, PullUnloginNotificationReceiver.class);
        Methods.log("target id: " + targetId);
        intent.putExtra("targetId", targetId);
        intent.putExtra("html5Url", html5_url);
        // The notification id comes from a string resource, and Integer.parseInt throws
        // NumberFormatException if that string is not a decimal integer.
        int NOTIFICATION_EVENT_TYPE_ID = Integer.parseInt(RenrenApplication
                .getContext().getResources()
                .getString(R.string.notification_id));
        NotificationHelper notificationHelper = new NotificationHelper(context);
        notificationHelper.showNotification(NOTIFICATION_EVENT_TYPE_ID,
                R.drawable.notification_type_event,
                R.drawable.notification_logo, title, news, news, true, true,
                intent, 256);
    }

    /**
     * 取消广播通知
     */
    private static void cancelNotificationAlarm() {
        {
            final Context context = RenrenApplication.getContext();
            AlarmManager am = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            // Request code 0 with a component-only intent matches the daily PendingIntent that
            // PullUnloginNewsService registers, so this cancel removes the 9:00/21:00 alarm. The
            // live-video alarm uses request code 1 and is not matched here.
            PendingIntent sender = PendingIntent.getBroadcast(context
                    .getApplicationContext(), 0, new Intent(context,
                    PullUnloginNewsReceiver.class), 0);
            am.cancel(sender);
        }
    }

    @Override
    public final void onReceive(final Context context, Intent intent) {
        context.toString();
        Methods.log("context.toString(),Alarm time is up!  onReceive");
        // 处理notification
        unloginNewsDisabled = SettingManager.getInstance().isUserFlag2Set();
        if (!unloginNewsDisabled) {

            // 获取是否是直播的推送
            boolean isLiveVideo = false;
            if (intent != null) {
                // The night alarm from PullUnloginNewsService.scheduleNightAlarm sets this extra
                // to true; a null intent or a missing extra means a regular poll.
                isLiveVideo = intent.getBooleanExtra("livevideo", false);
            }

            Methods.log("context.toString(),Alarm time is up!  onReceive  livevideo = " + isLiveVideo);

            INetResponse response = new INetResponse() {
                @Override
                public final void response(INetRequest request,
                        JsonValue response) {
                    context.toString();
                    response.toJsonString();
                    // A reply that is not a JSON object, or that Methods.noError reports as an
                    // error, is dropped silently, and so is a reply without both a title and a
                    // news text.
                    if (response instanceof JsonObject) {
                        JsonObject jo = (JsonObject) response;
                        if (Methods.noError(request, jo, false)) {
                            String title = jo.getString("title");
                            String news = jo.getString("news");
                            if (!TextUtils.isEmpty(title)
                                    && !TextUtils.isEmpty(news)) {
                                // linkId defaults to 0 when absent, and the tap handler opens
                                // WelcomeScreen for 0. A missing html5_url becomes an empty
                                // string, so the html5Url extra is never null.
                                int targetId = (int) jo.getNum("linkId", 0);
                                String html5Url = jo.getString("html5_url") == null ? ""
                                        : jo.getString("html5_url");
                                // Items with linkId 4 or 5 get no notification. For example,
                                // linkId 7 with a URL is shown, and tapping it opens that URL.
                                if (targetId != 4 && targetId != 5) {
                                    showUnloginNotification(context, targetId,
                                            title, news, html5Url);
                                }
                            }
                        }
                    }
                }
            };

            if (isLiveVideo) {
                ServiceProvider.pollNewsNoLogin(response, "livevideo");
            } else {
                ServiceProvider.pollNewsNoLogin(response, null);
            }
        } else {
            cancelNotificationAlarm();
        }
    }
}
