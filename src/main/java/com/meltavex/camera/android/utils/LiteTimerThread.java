/*
 * Runs a one-shot countdown on its own thread, then delivers a callback. start spawns a thread
 * that executes run. Each pass adds intervalMs to elapsedMs and sleeps intervalMs, until the total
 * reaches timeoutMs. pause, resume and end only flip volatile flags, which the loop reads from the
 * other thread. The callback goes to the fallback activity's UI thread, otherwise to a Handler,
 * otherwise it runs on the timer thread.
 */
package com.meltavex.camera.android.utils;

import android.os.Handler;

import com.meltavex.camera.android.service.VarComponent;

/**
 * 简易超时线程实现
 * <p>
 * 一次性的倒计时，可在倒计时结束后执行Runnable
 * </p>
 * 
 * 
 */
public class LiteTimerThread implements ResumableTimer, Runnable {

    private static String TAG = "LiteTimerThread";

    /**
     * 默认超时毫秒数
     */
    private static int DEFAULT_TIMEOUT_MS = 60000;

    /**
     * 默认检测间隔毫秒数
     */
    private static int DEFAULT_INTERVAL_MS = 500;

    /**
     * 超时回调
     */
    private Runnable callback;

    private Handler handler;

    /**
     * 标识是否要运行于UI线程
     */
    private boolean runOnUiThread;

    /**
     * 超时毫秒数
     */
    private long timeoutMs;

    /**
     * 检测间隔毫秒数
     */
    private int intervalMs;

    /**
     * 运行毫秒数
     */
    private long elapsedMs;

    /**
     * Set inside run rather than in start, so two quick start calls can both spawn threads; the
     * synchronized check in run lets only one of them proceed.
     */
    private volatile boolean started;

    private volatile boolean mPaused;

    /**
     * Set by end; the loop then exits at its next check without firing the callback.
     */
    private volatile boolean ended;

    private volatile boolean finished;

    private LiteTimerThread(Runnable callback) {
        this(callback, DEFAULT_TIMEOUT_MS, DEFAULT_INTERVAL_MS, true);
    }

    /**
     * @param callback
     *            回调
     * @param timeoutMs
     *            超时毫秒数
     * @param intervalMs
     *            检测间隔毫秒数
     */
    private LiteTimerThread(Runnable callback, int timeoutMs, int intervalMs) {
        this(callback, timeoutMs, intervalMs, true);
    }

    private LiteTimerThread(Runnable callback, int timeoutMs, int intervalMs,
            boolean runOnUiThread) {
        init(callback, timeoutMs, intervalMs, runOnUiThread, null);
    }

    /**
     * Handler constructors pass runOnUiThread as false, so the callback is posted to the handler
     * instead of an activity.
     */
    private LiteTimerThread(Runnable callback, Handler handler) {
        this(callback, DEFAULT_TIMEOUT_MS, DEFAULT_INTERVAL_MS, handler);
    }

    private LiteTimerThread(Runnable callback, int timeoutMs, int intervalMs,
            Handler handler) {
        init(callback, timeoutMs, intervalMs, false, handler);
    }

    private void init(Runnable callback, int timeoutMs, int intervalMs,
            boolean runOnUiThread, Handler handler) {
        this.callback = callback;
        this.timeoutMs = timeoutMs;
        this.intervalMs = intervalMs;
        this.runOnUiThread = runOnUiThread;
        this.handler = handler;
    }

    @Override
    public final boolean isRunning() {
        return started;
    }

    @Override
    public final boolean isFinished() {
        return finished;
    }

    /**
     * Example: a timeout of 60000 and an elapsed value of 1500 give 58500.
     */
    @Override
    public final long getElapsedTime() {
        return timeoutMs - elapsedMs;
    }

    @Override
    public final void end() {
        ended = true;
    }

    @Override
    public final boolean isPaused() {
        return mPaused;
    }

    @Override
    public final boolean isExpired() {
        return ended;
    }

    @Override
    public final void pause() {
        mPaused = true;
    }

    @Override
    public final void resume() {
        mPaused = false;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (!started) {
                started = true;
            } else {
                return;
            }
        }
        while (!ended && !finished) {
            if (Thread.interrupted()) {
                break;
            }
            // While paused, elapsedMs stays fixed but the thread keeps sleeping, so paused time
            // does not count toward the timeout.
            if (!mPaused) {
                // The first step happens before any sleep. With the defaults of 60000 and 500, the
                // 120th pass fires after 119 sleeps, about 59.5 seconds.
                elapsedMs += intervalMs;
                if (elapsedMs >= timeoutMs) {
                    finished = true;

                    if (callback != null) {
                        // If runOnUiThread is true but no fallback activity exists, control falls
                        // through to the handler, or to a direct call on the timer thread.
                        if (runOnUiThread && VarComponent.getFallbackActivity() != null) {
                            VarComponent.getFallbackActivity().runOnUiThread(callback);
                            break;
                        }
                        if (handler != null) {
                            handler.post(callback);
                            break;
                        }
                        callback.run();
                    }
                    break;
                }
            }
            try {
                Thread.sleep(intervalMs);
            } catch (InterruptedException e) {
                break;
            }
        }
        // Clears any pending interrupt flag on the timer thread before it ends.
        Thread.interrupted();
    }

    @Override
    public final void start() {
        if (!started) {
            new Thread(this).start();
        }
    }
}
