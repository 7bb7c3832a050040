package com.meltavex.camera.android.shortvideo.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程工具：后台延时执行任务，以及通过Handler在主线程更新进度条、对话框和文字
 */
public class ThreadUtils {

    private static final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(2);

    /** 在后台线程上延时delayMs执行；handler不用于执行 */
    public static void execute(Runnable task, long delayMs, Handler handler) {
        executor.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    public static void executeDelayed(Runnable task, long delayMs, Handler handler) {
        execute(task, delayMs, handler);
    }

    public static void runDelayed(Runnable task, long delayMs, Handler handler) {
        execute(task, delayMs, handler);
    }

    /** runOnThread的线程选择：在后台线程执行 */
    public static final int WORKER_THREAD = 1;

    /** thread为WORKER_THREAD时在后台线程执行，否则在handler（为null时为主线程）上执行 */
    public static void runOnThread(Runnable task, int thread, Handler handler) {
        if (thread == WORKER_THREAD) {
            execute(task, 0L, handler);
        } else {
            postDelayed(task, 0L, handler);
        }
    }

    /** 在handler（为null时为主线程）上延时执行 */
    public static void postDelayed(Runnable task, long delayMs, Handler handler) {
        (handler != null ? handler : new Handler(Looper.getMainLooper())).postDelayed(task, delayMs);
    }

    /**
     * 在handler的线程上更新target：进度条取Integer为进度；对话框取Boolean显示/关闭、取String为消息；
     * TextView取String为文字。target为null时不做事
     */
    public static void postUpdate(Handler handler, final Object target, final Object value) {
        if (target == null) {
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (target instanceof ProgressBar && value instanceof Integer) {
                    ((ProgressBar) target).setProgress((Integer) value);
                } else if (target instanceof Dialog && value instanceof Boolean) {
                    if ((Boolean) value) {
                        ((Dialog) target).show();
                    } else if (((Dialog) target).isShowing()) {
                        ((Dialog) target).dismiss();
                    }
                } else if (target instanceof AlertDialog && value instanceof String) {
                    ((AlertDialog) target).setMessage((String) value);
                } else if (target instanceof TextView && value instanceof String) {
                    ((TextView) target).setText((String) value);
                }
            }
        }, 0L, handler);
    }

    public static void updateUi(Handler handler, Object target, Object value) {
        postUpdate(handler, target, value);
    }

    public static void setProgress(Handler handler, Object progressBar, Object progress) {
        postUpdate(handler, progressBar, progress);
    }
}
