package com.meltavex.camera.android.gallery;

import java.util.concurrent.Executor;

/**
 * 后台任务基类：同android.os.AsyncTask，另给出默认的并行线程池
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
    public static final Executor DEFAULT_EXECUTOR = THREAD_POOL_EXECUTOR;
}
