package com.meltavex.camera.android.reward.bindphone;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runnable that runs compute on its own thread while another thread waits for the result on the
 * shared lock.
 */
public abstract class LockThread<T> implements Runnable {
    private final AtomicBoolean done = new AtomicBoolean(false);
    private final AtomicBoolean running = new AtomicBoolean(false);
    private final Object lock = new Object();
    private T result;

    private boolean isDone() {
        return done.get();
    }

    private boolean isRunning() {
        return running.get();
    }

    /**
     * Returns at once when done. Otherwise it waits up to timeout ms, or with no limit when
     * timeout is 0 or less. It returns whatever result holds on waking.
     */
    private T waitForResult(long timeout) {
        if (done.get()) {
            return result;
        }
        synchronized (lock) {
            try {
                if (timeout > 0L)
                    lock.wait(timeout);
                else
                    lock.wait();
            } catch (InterruptedException e) {
            }
        }

        running.set(false);
        return result;
    }

    private T getResult() {
        // -1 means wait without a time limit.
        return waitForResult(-1L);
    }

    public abstract T compute(Object lock);

    @Override
    public void run() {
        done.set(false);
        synchronized (lock) {
            lock.notifyAll();
        }

        running.set(true);
        // compute receives the lock so subclasses can synchronize on it.
        result = compute(lock);

        synchronized (lock) {
            // notify wakes only one waiter.
            lock.notify();
        }
        done.set(true);
    }

    private void start() {
        Thread th = new Thread(this);
        th.start();
    }
}
