package com.meltavex.camera.android.shortvideo.pics;

import java.util.LinkedList;

/**
 * 取缩略图的线程池：start后由size个线程执行addTask加入的任务；type为1时先做最后加入的任务
 * （列表滚动时先取眼前的图），否则按加入顺序。stop后丢弃未执行的任务
 */
public class ThreadPoolManager {

    private static final int TYPE_LIFO = 1;

    private final int type;
    private final int size;
    private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
    private Thread[] workers;

    public ThreadPoolManager(int type, int size) {
        this.type = type;
        this.size = size;
    }

    public synchronized void start() {
        if (workers != null) {
            return;
        }
        workers = new Thread[size];
        for (int i = 0; i < size; i++) {
            workers[i] = new Thread("thumb-pool-" + i) {
                @Override
                public void run() {
                    while (!isInterrupted()) {
                        Runnable task;
                        synchronized (tasks) {
                            while (tasks.isEmpty()) {
                                try {
                                    tasks.wait();
                                } catch (InterruptedException e) {
                                    return;
                                }
                            }
                            task = type == TYPE_LIFO ? tasks.removeLast() : tasks.removeFirst();
                        }
                        task.run();
                    }
                }
            };
            workers[i].start();
        }
    }

    public synchronized void stop() {
        if (workers == null) {
            return;
        }
        for (Thread worker : workers) {
            worker.interrupt();
        }
        workers = null;
        synchronized (tasks) {
            tasks.clear();
        }
    }

    public void addTask(Runnable task) {
        synchronized (tasks) {
            tasks.add(task);
            tasks.notifyAll();
        }
    }
}
