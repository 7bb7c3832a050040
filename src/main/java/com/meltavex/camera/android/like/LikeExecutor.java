package com.meltavex.camera.android.like;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/**
 * 点赞提交的调度：同一个 key（时间戳+文字的 hash）的点击合并成一个待提交任务，
 * 延迟或立即在主线程提交；sync 把所有待提交的任务马上提交（如页面退到后台时）。
 */
public enum LikeExecutor {
    SINGLETON;

    private Handler handler;
    private final SparseArray<Runnable> pendingTasks = new SparseArray<Runnable>();

    public final synchronized void init() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * 先提交所有待提交的任务，再清空
     */
    public final synchronized void destroy() {
        sync();
        handler = null;
    }

    private Handler getHandler() {
        if (handler == null) {
            init();
        }
        return handler;
    }

    /**
     * 记下一轮点击的提交任务，sync 时会被执行
     */
    public final synchronized void addTask(int key, Runnable task) {
        pendingTasks.put(key, task);
    }

    public final synchronized void post(int key, Runnable task) {
        pendingTasks.remove(key);
        getHandler().post(task);
    }

    public final synchronized void postDelayed(int key, Runnable task, long delayMillis) {
        pendingTasks.put(key, task);
        getHandler().postDelayed(task, delayMillis);
    }

    /**
     * 取消该 key 已排队的提交；removeTask 为 true 时同时丢弃待提交任务
     */
    public final synchronized void remove(int key, boolean removeTask) {
        Runnable task = pendingTasks.get(key);
        if (task != null) {
            getHandler().removeCallbacks(task);
            if (removeTask) {
                pendingTasks.remove(key);
            }
        }
    }

    /**
     * 立即提交所有待提交的任务
     */
    public final synchronized void sync() {
        for (int i = 0; i < pendingTasks.size(); i++) {
            Runnable task = pendingTasks.valueAt(i);
            getHandler().removeCallbacks(task);
            task.run();
        }
        pendingTasks.clear();
    }

    /**
     * 取消赞时丢弃该 key 尚未提交的点击
     */
    public final synchronized void setLikeState(int key, boolean liked) {
        if (!liked) {
            remove(key, true);
        }
    }
}
