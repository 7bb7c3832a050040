/*
 * Sets activity reminders with the system AlarmManager and records each one in SharedPreferences
 * under a key built from the group and activity ids. Every method that does work is static and
 * uses the application context, while getInstance only creates the singleton object.
 */
package com.meltavex.camera.android.lbsgroup.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meltavex.camera.android.base.RenrenApplication;

public class RenCalendar {

    /**
     * Name of the preferences file holding the reminder records. Mode 0 opens it as private to the
     * app.
     */
    private static String CALENDAR_PREFS_NAME = "renrenCalendar";
    private static RenCalendar instance;

    /**
     * Joins the two ids as decimal text, for example groupId 12 and activityId 345 give "12345".
     */
    public static String buildKey(CalendarData data) {
        return data.groupId + "" + data.activityId;
    }

    public static synchronized RenCalendar getInstance() {
        if (instance == null) {
            instance = new RenCalendar();
        }
        return instance;
    }

    /**
     * Returns false and sets nothing when the alarm time is now or already past. Otherwise it sets
     * the alarm, stores data.toString() under the key and returns true.
     */
    public static boolean schedule(CalendarData data) {
        if (data.alarmTime <= System.currentTimeMillis()) {
            return false;
        } else {
            AlarmManager am = (AlarmManager) RenrenApplication.getContext()
                    .getSystemService(Context.ALARM_SERVICE);
            Intent i = new Intent("com.meltavex.camera.android.AlARM");
            i.putExtra("calendarData", data);
            // Extras do not count when intents are matched, so the request code is taken from the
            // activity key. FLAG_CANCEL_CURRENT then only replaces an alarm for the same activity.
            PendingIntent pi = PendingIntent.getBroadcast(
                    RenrenApplication.getContext(), buildKey(data).hashCode(), i,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            // RTC_WAKEUP reads the time as wall-clock milliseconds and wakes the device when it
            // fires.
            am.set(AlarmManager.RTC_WAKEUP, data.alarmTime, pi);
            Context context = RenrenApplication.getContext();
            SharedPreferences settings = context.getSharedPreferences(
                    CALENDAR_PREFS_NAME, 0);
            // commit writes the record synchronously before returning.
            settings.edit().putString(buildKey(data), data.toString()).commit();
            return true;
        }
    }

    /**
     * Removes the stored record for this key when one exists, and returns true whether or not it
     * was there.
     */
    public static boolean cancel(CalendarData data) {
        Context context = RenrenApplication.getContext();
        SharedPreferences settings = context.getSharedPreferences(
                CALENDAR_PREFS_NAME, 0);
        if (settings.contains(buildKey(data))) {
            settings.edit().remove(buildKey(data)).commit();
        }
        return true;
    }

}
