/*
 * Keeps a list of tasks that one worker thread pulls and runs, with lock guarding the list and
 * waking the worker. scheduleTask resets a task and may stamp a due time; subclasses then call
 * enqueue, which moves an already queued task to the end and notifies. The worker picks a task,
 * drops it if cancelled, waits until its due time passes, then removes it and runs it outside the
 * lock. It ends itself once the list stays empty through a ten-second wait.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import java.util.ArrayList;

abstract class ParentTimer {

    /**
     * Stays false, so the worker takes the newest task first, last in first out.
     */
    private boolean takeFromHead;

    /**
     * Shared monitor between scheduling threads and the worker; the zero-length array serves only
     * as the lock object.
     */
    protected byte[] lock = new byte[0];

    /**
     * Read and changed under lock by enqueue and the worker; a task stays in it until it is due or
     * found cancelled.
     */
    ArrayList<MyTask> tasks = new ArrayList<>();

    public void schedule(MyTask myTask) {
        scheduleTask(myTask, 0);
    }

    // Prepares the task only; subclasses put it into the queue.
    protected void scheduleTask(MyTask task, int delay) {
        if (task == null) {
            return;
        }
        // Rebuilds lock and list if they are null, because enqueue and the worker synchronize on
        // lock and dereference tasks.
        if (this.lock == null) {
            this.lock = new byte[0];
        }
        if (this.tasks == null) {
            this.tasks = new ArrayList<>();
        }
        task.reset();
        // A positive delay sets the due time to now plus delay in milliseconds, so delay 500 at
        // time 1,000,000 gives 1,000,500; zero, as schedule passes, leaves whatever reset left.
        if (delay > 0) {
            task.setLastTime(System.currentTimeMillis() + delay);
        }
    }

    public void close() {
    }

    public boolean isEmpty() {
        if (this.tasks == null) {
            return true;
        }
        return this.tasks.isEmpty();
    }

    public int size() {
        if (this.tasks == null) {
            return 0;
        }
        return this.tasks.size();
    }

    protected final void enqueue(MyTask task) {
        synchronized (this.lock) {
            // Removing first keeps a task in the list at most once and puts a rescheduled task at
            // the end, where the worker looks first.
            if (this.tasks.contains(task)) {
                this.tasks.remove(task);
            }
            this.tasks.add(task);
            // Wakes a worker waiting on an empty list or on an earlier task's due time, so the new
            // task is considered at once.
            this.lock.notifyAll();
        }
    }

    public static class timerThread extends Thread {

        /**
         * Ends the run loop once true; set by the worker when it goes idle and by SingleTaskTimer
         * on close or replacement.
         */
        boolean stopped;

        private ParentTimer timer;

        private boolean idle;

        public timerThread(ParentTimer timer) {
            super("timerThread");
            this.idle = false;
            this.timer = timer;
        }

        @Override // java.lang.Thread, java.lang.Runnable
        public void run() {
            while (!this.stopped) {
                MyTask task;
                synchronized (this.timer.lock) {
                    if (this.timer.isEmpty()) {
                        // Stop once the queue stayed empty for a whole wait period.
                        if (this.idle) {
                            this.stopped = true;
                            return;
                        }
                        try {
                            this.idle = true;
                            // Releases the lock for up to ten seconds; enqueue's notifyAll cuts
                            // the wait short.
                            this.timer.lock.wait(10000L);
                        } catch (Exception e) {
                        }
                        continue;
                    }
                    this.idle = false;
                    int index;
                    if (!this.timer.takeFromHead) {
                        index = this.timer.size() - 1;
                    } else {
                        index = 0;
                    }
                    task = this.timer.tasks.get(index);
                    // Cancelled tasks are dropped without running and the loop picks again.
                    if (task.isCancel) {
                        this.timer.tasks.remove(index);
                        continue;
                    }
                    // A due time of zero or less means run now; otherwise delta is the time left,
                    // so due 1,000,500 at 1,000,200 gives 300 ms.
                    long delta = task.getLastTime() > 0 ? task.getLastTime() - System.currentTimeMillis() : 0;
                    if (delta > 0) {
                        try {
                            // After waking the loop picks again rather than running this task,
                            // since a newer task may have been enqueued meanwhile.
                            this.timer.lock.wait(delta);
                        } catch (InterruptedException e2) {
                        }
                        continue;
                    }
                    // Removed only once due, so a waiting task still counts in size() and can be
                    // found by enqueue.
                    this.timer.tasks.remove(index);
                }
                // Runs outside the lock so scheduling is not blocked during execution; Exceptions
                // and OutOfMemoryError are printed and the loop goes on, and releaseHttp is called
                // in every case.
                try {
                    task.setThread(this);
                    task.execute();
                    task.reset();
                } catch (Exception e4) {
                    new Exception("张三的线程网络数据解析异常").printStackTrace();
                    e4.printStackTrace();
                } catch (OutOfMemoryError e5) {
                    new Exception("张三的线程网络数据解析异常").printStackTrace();
                    e5.printStackTrace();
                } finally {
                    task.releaseHttp();
                }
            }
        }
    }
}
