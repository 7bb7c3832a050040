/*
 * One-shot worker thread that, when its service's send flag is set and a user id is present,
 * chooses between refreshing and syncing the shared upload queues. It looks at the top running
 * task. If the queues are empty or another package is in front, it refreshes; otherwise it syncs.
 * Any exception is printed and the thread ends.
 */
package com.meltavex.camera.android.news;

import android.app.ActivityManager;
import android.content.Context;

import com.meltavex.camera.android.queue.QueueManager;
import com.meltavex.camera.android.utils.Variables;

import java.util.List;

public class NewsPushService$QueueSendThread extends Thread {

    private NewsPushService           service;

    private final Object              lock          = new Object();

    public NewsPushService$QueueSendThread(NewsPushService newsPushService) {
        super();
        this.service = newsPushService;
    }

    @Override
    public void run() {

        try {
            // The flag is checked once at start, so clearing sendRunning later does not stop a
            // pass that is already running.
            if (service.sendRunning) {
                synchronized (lock) {
                    if (Variables.user_id != 0) {
                        ActivityManager activityManager = (ActivityManager) service.getApplicationContext()
                                                            .getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningTaskInfo> task = activityManager.getRunningTasks(5);

                        if (task != null && task.size() > 0) {
                            // Refreshing covers the empty case, so syncing happens only when items
                            // are queued and this app's package is in front.
                            if (QueueManager.getInstance().getTotalQueueSize() == 0
                                    || !task.get(0).baseActivity.getPackageName()
                                            .equals("com.meltavex.camera.android"))
                                QueueManager.getInstance().refreshQueues();
                            else {
                                if (QueueManager.getInstance().getTotalQueueSize() > 0)
                                    QueueManager.getInstance().syncQueues();
                            }
                        } else {
                            if (QueueManager.getInstance().getTotalQueueSize() > 0) {
                                QueueManager.getInstance().syncQueues();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
