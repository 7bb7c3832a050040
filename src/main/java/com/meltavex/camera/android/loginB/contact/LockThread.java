package com.meltavex.camera.android.loginB.contact;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs compute on a worker thread; awaitResult blocks until run notifies lock after compute
 * returns.
 */
public abstract class LockThread<T> implements Runnable {
    private T result;

    private final AtomicBoolean finished = new AtomicBoolean(false);

    private final AtomicBoolean started = new AtomicBoolean(false);

    private final Object lock = new Object();

    public final boolean isFinished() {
        return finished.get();
    }

    public final boolean isStarted() {
        return started.get();
    }

    public final T awaitResult(long timeToAwait) {
        T toReturn = null;

        if (finished.get()) {
            toReturn = result;
        } else {
            synchronized (lock) {
                try {
                    // A positive timeout bounds the wait in milliseconds. Zero or a negative value
                    // waits without limit, as getResult does with -1.
                    if (timeToAwait > 0) {
                        long start = System.currentTimeMillis();
                        long remaining = timeToAwait;
                        while (!finished.get() && remaining > 0) {
                            lock.wait(remaining);
                            remaining = timeToAwait - (System.currentTimeMillis() - start);
                        }
                    } else {
                        while (!finished.get()) {
                            lock.wait();
                        }
                    }
                } catch (InterruptedException ignored) {
                }

            }
            started.set(false);

            toReturn = result;
        }

        return toReturn;
    }

    public final T getResult() {
        return awaitResult(-1);
    }

    public abstract T compute(Object nothing);

    @Override
    public void run() {
        finished.set(false);

        synchronized (lock) {
            lock.notifyAll();
        }

        started.set(true);
        // compute receives this instance's lock object as its argument.
        result = compute(lock);
        synchronized (lock) {
            finished.set(true);
            lock.notifyAll();
        }
    }

    public final void start() {
        new Thread(this).start();
    }
}
