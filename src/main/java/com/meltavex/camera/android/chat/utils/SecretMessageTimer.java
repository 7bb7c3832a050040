/*
 * Counts down per-message timers once a second on a single background thread and reports each
 * value to the listener registered for that key. addSecret stores an entry, or swaps its listener,
 * and wakes the thread if it is idle. run alternates one loop pass with a one-second sleep while
 * entries exist, and waits on the instance monitor once the map is empty. Map changes happen under
 * the write lock, while idle and wake-up use the instance monitor.
 */
package com.meltavex.camera.android.chat.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SecretMessageTimer implements Runnable {
    private static final String TAG = "SecretMessageTimer";

    private static SecretMessageTimer instance;

    public interface TimeUpdateListener {
        void onTimeUpdate(int t, String msgId);
    }

    private class Secret {
        /**
         * Seconds left. Each pass reports this value and then decrements it. A timer added with 3
         * therefore reports 3, 2, 1 and 0 over four passes, and is dropped after the fourth.
         */
        public int time = -1;
        public TimeUpdateListener listener;

        public Secret(int time, TimeUpdateListener l) {
            this.time = time;
            this.listener = l;
        }
    }

    private HashMap<String, Secret> secrets;
    /**
     * Expired keys are collected during the pass and removed in a second locked step, because
     * removing from the map while iterating its key set would break the iterator.
     */
    private ArrayList<String> expiredKeys;
    private boolean running = false;
    private Thread timerThread;

    private ReadWriteLock lockProvider;
    private Lock writeLock;

    public SecretMessageTimer() {
        secrets = new HashMap<String, SecretMessageTimer.Secret>();
        expiredKeys = new ArrayList<String>();
        lockProvider = new ReentrantReadWriteLock();
        writeLock = lockProvider.writeLock();
        timerThread = new Thread(this);
        timerThread.start();
    }

    public synchronized static SecretMessageTimer getInstance() {
        if (instance == null) {
            instance = new SecretMessageTimer();
        }

        return instance;
    }

    private void loop() {
        writeLock.lock();
        try {
            Iterator<String> itr = secrets.keySet().iterator();
            while (itr.hasNext()) {
                String key = itr.next();
                if (key == null) {
                    continue;
                }

                Secret update = secrets.get(key);
                if (update == null) {
                    continue;
                }

                // Entries without a listener are neither decremented nor expired. They stay in the
                // map and keep the thread looping until addSecret gives them a listener.
                if (update.listener != null) {
                    if (update.time <= 0) {
                        expiredKeys.add(key);
                        // Listeners run on the timer thread while the write lock is held, so a
                        // slow listener blocks addSecret callers until it returns.
                        update.listener.onTimeUpdate(0, key);
                    } else {
                        update.listener.onTimeUpdate(update.time, key);
                    }

                    update.time--;
                }
            }
        } finally {
            writeLock.unlock();
        }

        writeLock.lock();
        try {
            for (int i = 0; i < expiredKeys.size(); i++) {
                secrets.remove(expiredKeys.get(i));
            }
            expiredKeys.clear();
        } catch (Exception e) {
        } finally {
            writeLock.unlock();
        }

    }

    /**
     * 添加消息
     */
    public final void addSecret(String key, int time,
            TimeUpdateListener listener) {
        writeLock.lock();
        try {
            // An existing key keeps its remaining time and only gets the new listener, so adding
            // the same key again does not restart its countdown.
            if (contains(key)) {
                secrets.get(key).listener = listener;
            } else {
                secrets.put(key, new Secret(time, listener));
            }
        } finally {
            writeLock.unlock();
        }

        // 启动线程
        synchronized (this) {
            if (running == false) {
                running = true;
                this.notifyAll();
            }
        }
    }

    public final boolean contains(String key) {
        return secrets.containsKey(key);
    }

    /**
     * Returns the value the next pass will report, or -1 once the key is absent. A key is absent
     * when it was never added or when its timer finished and was removed.
     */
    public final int getRemainingTime(String key) {
        return (secrets != null && secrets.get(key) != null) ? secrets.get(key).time
                : -1;
    }

    /**
     * 这个时间精度需要在秒级
     */
    @Override
    public void run() {
        while (true) {
            try {
                if (secrets.size() == 0) {
                    running = false;
                    synchronized (this) {
                        try {
                            if (secrets.size() == 0) {
                                this.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    running = true;
                    loop();
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt during the one-second sleep ends the thread for good. An interrupt
                // during the idle wait is only printed, and the loop carries on.
                break;
            }
        }
    }

}
