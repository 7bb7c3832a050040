/*
 * Keeps two repeating wall-clock alarms that fire PullUnloginNewsReceiver. One fires at 9:00 and
 * 21:00 for ordinary news polls, and one fires at 20:00 with an intent that carries the
 * "livevideo" extra. Creating the service builds both, unless the unlogin-news setting flag is
 * set, in which case it cancels the daily alarm and stops itself. onDestroy cancels the alarms
 * only when that flag is set, so otherwise they keep firing after the service is destroyed.
 */
package com.meltavex.camera.android.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Methods;

import java.util.Calendar;

public class PullUnloginNewsService extends Service {

    /**
     * Public and static: set true at the end of scheduling in onCreate, and false in onDestroy.
     */
    public static boolean isRunning = false;

    private boolean unloginNewsDisabled = false;

    private AlarmManager dailyAlarmManager;

    private PendingIntent dailyPendingIntent;

    private AlarmManager nightAlarmManager;

    private PendingIntent nightPendingIntent;

    /**
     * Each pair is null-checked because the night alarm is never built when the flag makes
     * scheduleDailyAlarms stop early.
     */
    private final void cancelAlarms() {
        if (dailyAlarmManager != null && dailyPendingIntent != null) {
            dailyAlarmManager.cancel(dailyPendingIntent);
        }
        if (nightAlarmManager != null && nightPendingIntent != null) {
            nightAlarmManager.cancel(nightPendingIntent);
        }
    }

    private final void scheduleDailyAlarms() {
        dailyAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        dailyPendingIntent = PendingIntent.getBroadcast(
                getApplicationContext(), 0, new Intent(this,
                        PullUnloginNewsReceiver.class), 0);
        // The old daily alarm is cancelled before the flag check, so when the flag is set no daily
        // alarm survives.
        dailyAlarmManager.cancel(dailyPendingIntent);

        unloginNewsDisabled = SettingManager.getInstance().isUserFlag2Set();
        if (!unloginNewsDisabled) {

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);

            // Picks the next 9:00 or 21:00 after now, with minutes and smaller fields zeroed
            // afterwards. For example, 14:37 lands on 21:00 today and 23:10 lands on 9:00
            // tomorrow.
            switch (hour) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                calendar.set(Calendar.HOUR_OF_DAY, 9);
                break;

            case 9:
                // At exactly 9:00 the next trigger is already 21:00, so the poll due now is sent
                // at once by a direct broadcast.
                if (min == 0) {
                    sendBroadcast(new Intent(this, PullUnloginNewsReceiver.class));
                }
                calendar.set(Calendar.HOUR_OF_DAY, 21);
                break;

            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                calendar.set(Calendar.HOUR_OF_DAY, 21);
                break;

            case 21:
                // There is no break: after the same immediate broadcast at 21:00, control falls
                // into the 22 and 23 cases and schedules 9:00 tomorrow.
                if (min == 0) {
                    sendBroadcast(new Intent(this, PullUnloginNewsReceiver.class));
                }

            case 22:
            case 23:
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 9);
                break;
            }

            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            final long triggerAt = calendar.getTimeInMillis();
            // A twelve-hour interval from either start time keeps the alarm alternating between
            // 9:00 and 21:00.
            long interval = 12 * 60 * 60 * 1000;
            dailyAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt,
                    interval, dailyPendingIntent);

            Methods.log("Alarm set: " + calendar.get(Calendar.DATE) + " "
                    + calendar.get(Calendar.HOUR_OF_DAY) + ":"
                    + calendar.get(Calendar.MINUTE));

            scheduleNightAlarm();
        } else {
            this.stopSelf();
        }
    }

    private void scheduleNightAlarm() {

        long firstTime = SystemClock.elapsedRealtime();
        nightAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(this, PullUnloginNewsReceiver.class);
        intent.putExtra("livevideo", true);
        // Request code 1 keeps this PendingIntent separate from the daily one. PendingIntent
        // matching ignores extras, so sharing code 0 would make the two alarms replace each other.
        nightPendingIntent = PendingIntent.getBroadcast(
                getApplicationContext(), 1, intent, 0);

        nightAlarmManager.cancel(nightPendingIntent);

        long systemTime = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();

        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.HOUR_OF_DAY, 20);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        long selectTime = c.getTimeInMillis();
        // 如果当前时间大于设置的时间，那么就从第二天的设定时间开始
        if (systemTime > selectTime) {
            Methods.log("设置的时间小于当前时间");
            c.add(Calendar.DAY_OF_YEAR, 1);
            selectTime = c.getTimeInMillis();
        }
        // 计算现在时间到设定时间的时间差
        long time = selectTime - systemTime;
        firstTime += time;

        // The repeating trigger is the calendar's wall-clock time with a 24-hour interval, so the
        // alarm wakes the device at 20:00 every day.
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // 参数依次为,alarm类型,开始时间,间隔时间,pendingIntent
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                c.getTimeInMillis(), 1000 * 60 * 60 * 24, nightPendingIntent);

        Methods.log("time ==== " + time + ", selectTime ===== " + selectTime
                + ", systemTime ==== " + systemTime + ", firstTime === "
                + firstTime + ", calendar.getTimeInMillis() = "
                + c.getTimeInMillis() + ", SystemClock.elapsedRealtime() = "
                + SystemClock.elapsedRealtime());

        Methods.log("设置重复闹铃成功! ");

    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        Methods.log("onCreate()");
        // Scheduling runs before isRunning is set and may already have called stopSelf when the
        // flag is set.
        scheduleDailyAlarms();
        isRunning = true;
        super.onCreate();
    }

    @Override
    public final void onDestroy() {
        Methods.log("onDestroy()");
        unloginNewsDisabled = SettingManager.getInstance().isUserFlag2Set();
        // With the flag clear, the alarms stay registered and polling continues after the service
        // stops.
        if (unloginNewsDisabled) {
            cancelAlarms();
        }
        isRunning = false;
        super.onDestroy();
    }
}
