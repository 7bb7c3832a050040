/*
 * Queues special attention push payloads and turns the newest one into a single status-bar
 * notification, and separately decides whether a special attention tip should be shown.
 * setNotification parses a JSON string and pushes it only when its numeric "type" passes
 * NewsConstant.isInTypesE. showPendingNotification checks the user's setting, pops the newest
 * payload, discards the rest and posts a notification whose tap broadcasts that JSON to
 * SpecialAttentionFeedPushReceiver. Static methods reach the per-instance stack through
 * Variables.specialAttentionManager, and lazily fetch the notification service and "setting"
 * preferences from the application context.
 */
package com.meltavex.camera.android.news;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.ImageLoader;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.Stack;

public class SpecialAttentionFeedPushManager {
    private static ImageLoader imageLoader;
    private static NotificationManager notificationManager;
    private static SharedPreferences settingsPreferences;
    private static final String TIP_SHOW_TIME_KEY = "specialTipShowTime";
    private static final String NOTIFY_TIP_SHOWN_KEY = "isShowSpecialTipFromNotify";
    private static final String NORMAL_TIP_SHOWN_KEY = "isShowSpecialTipFromNormal";
    private static final long ONE_DAY_MILLIS = 86400000L;
    /**
     * Every notification is posted under this one id, so a newer one replaces the entry already in
     * the status bar instead of adding a second one.
     */
    private static int notificationId = 423212;
    /**
     * Payloads waiting to be shown, newest on top; pushing, popping and clearing go through
     * synchronized instance methods and share the instance lock.
     */
    private Stack<JsonObject> pendingNotifications = new Stack<JsonObject>();
    
    /**
     * Posts obj with the given bitmap as large icon, but only when obj equals the payload popped
     * here; popping also empties the stack, so a newer payload pushed meanwhile means nothing is
     * shown and both are dropped.
     */
    private static void showNotification(Context context, Bitmap bitmap, JsonObject obj) {
        if (!Variables.specialAttentionManager.hasPendingNotification()) {
            return;
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) RenrenApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        
        if (obj.equals(Variables.specialAttentionManager.popNotification())) {
            String text = obj.getString("title");

            Intent intent = new Intent(context, SpecialAttentionFeedPushReceiver.class);
            // A fresh action each time makes this intent differ from earlier ones under
            // Intent.filterEquals, so each notification keeps its own extras instead of sharing
            // one PendingIntent.
            intent.setAction(System.currentTimeMillis() + "");
            intent.putExtra(SpecialAttentionFeedPushReceiver.EXTRA_PUSH_DATA, obj.toJsonString());
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.more_tab_icon_live)
                    .setLargeIcon(bitmap)
                    .setContentTitle(context.getResources().getString(R.string.special_attention_feed_push_title))
                    .setContentText(text)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .getNotification();
            notificationManager.notify(notificationId, notification);
        }
    }
    
    public final synchronized void clearPendingNotifications() {
        pendingNotifications.clear();
    }
    
    private boolean hasPendingNotification() {
        if (!pendingNotifications.empty()) {
            Log.d("", "hasNotification size = " + pendingNotifications.size());
            return true;
        }
        return false;
    }

    /**
     * Returns the newest payload and drops every older one, so only the latest push is ever shown.
     * Stack.pop throws EmptyStackException when empty, so callers check hasPendingNotification
     * first.
     */
    private synchronized JsonObject popNotification() {
        JsonObject json = pendingNotifications.pop();
        pendingNotifications.clear();
        return json;
    }
    /**
     * An absent key counts as enabled. When disabled, the queue is also emptied so payloads
     * received while off are not shown later.
     */
    private static boolean isNotificationEnabled() {
        if (settingsPreferences == null) {
            settingsPreferences = RenrenApplication.getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        }
        boolean isEnable = settingsPreferences.getBoolean("bt_notify_special_attention", true);
        if (!isEnable) {
            if (Variables.specialAttentionManager.hasPendingNotification()) {
                Variables.specialAttentionManager.clearPendingNotifications();
            }
            return false;
        }
        return true;
    }
    
    /**
     * Shows the title as both text and ticker, with a default profile image as large icon. The pop
     * runs before the try, so only failures while building or posting are caught and printed.
     */
    public static void showPendingNotification(Context context) {
        // 检查用户notification设置
        if (!isNotificationEnabled()) {
            return;
        }
        if (Variables.specialAttentionManager.hasPendingNotification()) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) RenrenApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            
            JsonObject json = Variables.specialAttentionManager.popNotification();
            
            String text = json.getString("title");
            try {
                Intent intent = new Intent(context, SpecialAttentionFeedPushReceiver.class);
                intent.setAction(System.currentTimeMillis() + "");
                intent.putExtra(SpecialAttentionFeedPushReceiver.EXTRA_PUSH_DATA, json.toJsonString());
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.more_tab_icon_live)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.commom_profile_head_icon))
                .setContentTitle(context.getResources().getString(R.string.special_attention_feed_push_title))
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setTicker(text)
                .setAutoCancel(true)
                .getNotification();
                notificationManager.notify(notificationId, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only a top-level JSON object is queued; any other parsed value is ignored, as is an object
     * whose "type", read as a number and cast to int, fails NewsConstant.isInTypesE.
     */
    public final synchronized void setNotification(String jsonData) {
        Log.d("", "setNotification jsondata = " + jsonData);
        JsonValue value = JsonParser.parse(jsonData);
        if(value instanceof JsonObject) {
            JsonObject json = (JsonObject)value;
            Log.d("", "setNotification JsonObject = " + json.toJsonString());
            if (json != null && NewsConstant.isInTypesE((int) json.getNum("type"))) {
                pendingNotifications.push(json);
            }
        }
    }
    
    /**
     * Sets the given flag false and stamps the shared show time with now, committing on a new
     * thread, so the caller returns before the write lands.
     */
    private static void resetTipState(final SharedPreferences settingPreferences, final String key) {
        // 在线程中异步更新特别关注Tip状态
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences.Editor editor = settingPreferences.edit();
                editor.putBoolean(key, false);
                editor.putLong(TIP_SHOW_TIME_KEY, System.currentTimeMillis());
                editor.commit();
            }
        });
        thread.start();
    }
    
    /**
     * Uses the notification path when Variables.isSpecialAttentionOn is set and the normal path
     * otherwise. Each path shows at most once, since showing sets its own flag false and this
     * class never sets it back. The show time is shared: if the normal path showed at T, a
     * notification open at T+2h gives false and at T+25h gives true.
     */
    private static boolean shouldShowSpecialTip(SharedPreferences prefences) {
        long preShowTime = prefences.getLong(TIP_SHOW_TIME_KEY, -1);
        boolean isShowTipFromNotify = prefences.getBoolean(NOTIFY_TIP_SHOWN_KEY, true);
        boolean isShowTipFromNormal = prefences.getBoolean(NORMAL_TIP_SHOWN_KEY, true);
        Log.d("", "isShowSpecialTip preShowTime = " + preShowTime 
                + " isShowTipFromNotify = " + isShowTipFromNotify
                + " isShowTipFromNormal = " + isShowTipFromNormal);
        // Every exit from this branch clears the flag, so it affects one check only.
        if (Variables.isSpecialAttentionOn) { // 从通知栏打开
            if (isShowTipFromNotify) {
                if (preShowTime < 0) { // 从未显示过
                    Variables.isSpecialAttentionOn = false;
                    // 更新状态，并返回true，显示特别关注消息提示
                    resetTipState(prefences, NOTIFY_TIP_SHOWN_KEY);
                    return true;
                } else { // 检查是否一天已过
                    // Strictly more than 86,400,000 ms: shown at 1,000,000 and checked at
                    // 87,400,000 is exactly one day and still false; one millisecond later is
                    // true.
                    if (System.currentTimeMillis() - preShowTime > ONE_DAY_MILLIS) { // 两次时间间隔已大于一天
                        Variables.isSpecialAttentionOn = false;
                        // 更新状态，并返回true，显示特别关注消息提示
                        resetTipState(prefences, NOTIFY_TIP_SHOWN_KEY);
                        return true;
                    }
                }
            }
            Variables.isSpecialAttentionOn = false;
            return false;
        } else if (isShowTipFromNormal) {// 正常打开
            if (preShowTime < 0) { // 从未显示过
                // 更新状态，并返回true，显示特别关注消息提示
                resetTipState(prefences, NORMAL_TIP_SHOWN_KEY);
                return true;
            } else { // 检查是否一天已过
                if (System.currentTimeMillis() - preShowTime > ONE_DAY_MILLIS) { // 两次时间间隔已大于一天，显示特别关注消息提示
                    // 更新状态，并返回true，显示特别关注消息提示
                    resetTipState(prefences, NORMAL_TIP_SHOWN_KEY);
                    return true;
                }
            }
        }
        return false;
    }
}
