/*
 * Looks up the alarm and connectivity services from the TalkManager context on first request,
 * caches them, and returns the cached instance afterwards.
 */
package com.meltavex.camera.android.network.talk.utils;

import android.app.AlarmManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.meltavex.camera.android.network.talk.TalkManager;

/**
 * 系统服务的管理.
 */
public final class SystemService
{
    private static AlarmManager alarmManager;

    private static ConnectivityManager connectivityManager;

    static
    {
        alarmManager = null;
        connectivityManager = null;
    }

    public static AlarmManager getAlarmManager()
    {
        // The check-then-set is not synchronized, so two concurrent first calls may each fetch the
        // service. TalkManager's context must already be set by then.
        if (alarmManager == null)
        {
            alarmManager = (AlarmManager) TalkManager.INSTANCE.getContext().getSystemService(
                    Context.ALARM_SERVICE);
        }
        return alarmManager;
    }

    public static ConnectivityManager getConnectivityManager()
    {
        if (connectivityManager == null)
        {
            connectivityManager = (ConnectivityManager) TalkManager.INSTANCE.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }
}
