/*
 * Creates the worker threads for the image loader's pool, each at priority 4, one below
 * Thread.NORM_PRIORITY.
 */
package com.meltavex.camera.android.img;

import java.util.concurrent.ThreadFactory;

final class ImageLoader$1 implements ThreadFactory {
    // 设置线程优先级为4
    @Override
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setPriority(4);
        return t;
    }
}
