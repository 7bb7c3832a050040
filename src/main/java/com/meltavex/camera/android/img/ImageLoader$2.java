/*
 * Rejection handler for the image loader's pool: when a task is rejected, DiscardOldestPolicy
 * drops the oldest queued task and retries the new one.
 */
package com.meltavex.camera.android.img;

import java.util.concurrent.ThreadPoolExecutor;

final class ImageLoader$2 extends ThreadPoolExecutor.DiscardOldestPolicy {
    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        super.rejectedExecution(r, e);
        (new StringBuilder("ImageLoader.executor rejectedExecution(), e:")).append(e);
    }
}
