/*
 * Handles alarm broadcasts for group activity reminders. onReceive matches the alarm action and
 * takes the CalendarData extra. It then looks in the "renrenCalendar" shared preferences for the
 * key that RenCalendar.buildKey builds from that data. Only when the key is present does it remove
 * the key and post a notification that opens the group's chat screen.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.notificationManager.NotificationHelper;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Logger;

public class CalendarReciever extends BroadcastReceiver {

    private Logger<CalendarReciever> logger = new Logger<CalendarReciever>(this);

    /**
     * Created on first use by getNotificationHelper and then reused for later notifications from
     * this receiver instance.
     */
    private NotificationHelper notificationHelper;

    private void showCalendarNotification(Context context, CalendarData data) {
        Intent intent = null;

        intent = new Intent(context, TerminalIAcitvity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", data.groupId);
        bundle.putString("sessionName", data.groupName);
        bundle.putString("sessionType", MessageSource.GROUP.name());
        bundle.putString("actionType", ChatAction.NORMAL_MESSAGE.name());
        // Class.toString() yields "class " followed by the fully qualified name, so element 1 of
        // the split is that name.
        intent.putExtra("the_show_fragment", ChatContentFragment.class.toString().split(" ")[1]);
        bundle.putBoolean("is_finish_activity_with_ainm", true);
        intent.putExtra("the_fragment_args", bundle);
        intent.putExtra("the_selected_tab", -1);
        intent.putExtra("is_start_activity_with_ainm", true);
        intent.putExtra("is_start_activity_forresult", false);

        // The text shown comes from the intent's own CalendarData, not from the stored string
        // parsed above.
        String contactName = data.title;
        getNotificationHelper(context).showNotification(200, 2130839187, 2130839186, "群活动提醒啦，亲，赶紧去看一下啊", "群活动提醒啦，亲，赶紧去看一下啊", contactName, true, true, intent,
                257);
    }

    private NotificationHelper getNotificationHelper(Context context) {

        if (null == this.notificationHelper) {
            this.notificationHelper = new NotificationHelper(context);
        }

        return this.notificationHelper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        logger.d("onReceive " + intent);
        logger.d("onReceive ----->>>>>  " + intent.getStringExtra("test"));

        if ("com.meltavex.camera.android.AlARM".equals(intent.getAction())) {

            // The object is rebuilt through CalendarData.CREATOR, in the same field order
            // writeToParcel used.
            CalendarData data = intent.getParcelableExtra("calendarData");
            SharedPreferences sharedPreferences = RenrenApplication.getContext().getSharedPreferences("renrenCalendar", Context.MODE_PRIVATE);
            logger.d("onReceive " + data.groupName);
            logger.d("onReceive groupid " + data.groupId);

            String key = RenCalendar.buildKey(data);
            // An absent key means the reminder is no longer stored, and the broadcast is ignored
            // with no notification.
            if (sharedPreferences.contains(key)) {
                String date = sharedPreferences.getString(key, "");
                CalendarData dd = new CalendarData();
                dd.parse(date);

                // The key is removed before the notification is shown, so a repeat broadcast for
                // the same reminder finds nothing and stays silent. commit() writes the removal at
                // once.
                sharedPreferences.edit().remove(key).commit();
                showCalendarNotification(context, data);

            }
        }
    }
}
