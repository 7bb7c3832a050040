/*
 * A bound service that gives clients a binder exposing itself. It also posts or cancels a single
 * notification that opens LiveRecorderActivity when tapped. Showing again replaces the earlier
 * notification.
 */
package com.meltavex.camera.android.live.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.live.LiveRoomInfo;
import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;

public class LiveRecorderService extends Service {
    /**
     * Every show and cancel uses this one id, so a new notification replaces the previous one
     * instead of adding another.
     */
    private static int NOTIFICATION_ID = 122321;
    /**
     * Static, so it is shared by all instances. Used as the PendingIntent request code and
     * incremented after each use, giving each notification's intent a distinct code.
     */
    private static int start = 0;
    private LiveRoomInfo liveRoomInfo;
    private IBinder binder = new LiveRecorderService$MyBinder(this);

    public final void showNotification() {
        Intent intent = new Intent(RenrenApplication.getContext(), LiveRecorderActivity.class);
        Bundle bundle = new Bundle();
        // Marks the launch as coming from the notification through the "from" extra.
        bundle.putString("from", "notification");
        intent.putExtras(bundle);
        PendingIntent activity = PendingIntent.getActivity(RenrenApplication.getContext(), start, intent, 134217728);
        start++;
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        Notification notification = new Notification.Builder(getApplicationContext()).setContentTitle("\u4eba\u4eba\u76f4\u64ad").setContentText("\u6b63\u5728\u76f4\u64ad").setTicker("\u6b63\u5728\u76f4\u64ad").setContentIntent(activity).setSmallIcon(2130903040).getNotification();
        notification.flags = 16;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    public final void cancelNotification() {
        ((NotificationManager) getSystemService("notification")).cancel(NOTIFICATION_ID);
    }

    /**
     * Each bind returns the same binder, created along with the service.
     */
    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override // android.app.Service
    public void onCreate() {
        super.onCreate();
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
    }

    @Override // android.app.Service
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override // android.app.Service
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
