/*
 * Runs one ServiceTask at a time on a single-thread executor, and stops it by calling stopTask()
 * and then cancelling its future with interruption. start() does not stop a running task, so a new
 * task waits behind it in the executor's queue. After onDestory() shuts the executor down, start()
 * creates a new one.
 */
package com.meltavex.camera.android.music.ugc.audio.mp3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MyService {
    private String TAG;
    
    private ExecutorService executor;

    private Future taskFuture;

    private ServiceTask currentTask;
    
    public MyService() {
        executor = Executors.newSingleThreadExecutor();
    }
    
    public final void start(ServiceTask task) {
        if (this.executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        this.currentTask = task;
        this.taskFuture = executor.submit(currentTask);
    }

    public final void onDestory() {
        stopService();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public final void stopService() {
        if (taskFuture != null || currentTask != null) {
            if (currentTask != null) {
                currentTask.stopTask();
                currentTask = null;
            }
            if (taskFuture != null) {
                taskFuture.cancel(true);
                taskFuture = null;
            }
        }
    }

    public interface ServiceTask extends Runnable {
        
        // asks the task to finish; its future is cancelled right after
        public void stopTask();
    }
}
