package com.meltavex.camera.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Not logged in: the service sets the news alarms, and the alarm's receiver shows the server's news as a notification. */
@RunWith(RobolectricTestRunner.class)
public class PullUnloginNewsTest extends AppSession {
    @Test
    public void theAlarmShowsTheServersNews() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(PullUnloginNewsService.class).create().startCommand(0, 1);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertTrue(Shadows.shadowOf(alarms).getScheduledAlarms().size() > 0);
        new PullUnloginNewsReceiver().onReceive(app, new Intent(app, PullUnloginNewsReceiver.class));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> Shadows.shadowOf(notifications).size() > 0);
        Notification shown = Shadows.shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Today's photos", shown.extras.getString(Notification.EXTRA_TITLE));
    }
}
