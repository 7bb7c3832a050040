package com.meltavex.camera.android.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;

/**
 * The group notices of the chat screen (10001 upload a group photo, 10002 invite members, 10003
 * share the group). Each notice is shown once per group and user: dispatchAction records it and
 * broadcasts it to the chat screen's group receiver (ChatContentFragment$8).
 */
public class NotificationEvent {
    private static final String ACTION = "com.meltavex.camera.lbsgroup.activity";
    private static final String EXTRA_TYPE = "notification_action_type";
    private static final String PREFS = "group_notification_state";

    public static void log(String text) {
        Methods.logInfo("NotificationEvent", text);
    }

    public static boolean hasAction(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_TYPE);
    }

    public static int getActionType(Intent intent) {
        return intent.getIntExtra(EXTRA_TYPE, 0);
    }

    /**
     * Broadcasts notice type for groupId unless it was already shown to uid, and records it.
     */
    public static void dispatchAction(int type, String groupId, int uid) {
        if (prefs().getBoolean(key(groupId, uid, type), false)) {
            return;
        }
        saveNotificationState(groupId, uid, type);
        Intent intent = new Intent(ACTION);
        intent.putExtra("groupid", groupId);
        intent.putExtra(EXTRA_TYPE, type);
        RenrenApplication.getContext().sendBroadcast(intent);
    }

    public static void saveNotificationState(String groupId, int uid, int type) {
        prefs().edit().putBoolean(key(groupId, uid, type), true).commit();
    }

    /**
     * Broadcasts without a notice type, after a notice was acted on.
     */
    public static void sendDefaultBroadcast() {
        RenrenApplication.getContext().sendBroadcast(new Intent(ACTION));
    }

    private static SharedPreferences prefs() {
        return RenrenApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(String groupId, int uid, int type) {
        return groupId + "_" + uid + "_" + type;
    }
}
