/*
 * Task queue served by one daemon worker: each scheduleTask starts a new worker when the current
 * one is missing, dead or flagged stopped, then enqueues; close flags the worker and wakes it so
 * it leaves its loop.
 */
package com.meltavex.camera.android.soundUGCPublisher;

public class SingleTaskTimer extends ParentTimer {

    private timerThread thread;

    @Override
    public final void scheduleTask(MyTask task, int delay) {
        super.scheduleTask(task, delay);
        synchronized (this.lock) {
            // Needed because the worker ends itself after an idle period; checked under lock so
            // two callers cannot start two workers.
            if (this.thread == null || !this.thread.isAlive() || this.thread.stopped) {
                if (this.thread != null) {
                    this.thread.stopped = true;
                    this.thread = null;
                }
                this.thread = new timerThread(this);
                // A daemon thread does not keep the process's JVM alive.
                this.thread.setDaemon(true);
                this.thread.start();
            }
            enqueue(task);
        }
    }

    @Override
    public final void close() {
        synchronized (this.lock) {
            super.close();
            if (this.thread != null) {
                this.thread.stopped = true;
                this.lock.notifyAll();
            }
        }
    }
}
