/*
 * Background HandlerThread that runs Runnables tagged with a what code, so pending ones can be
 * cancelled by that code.
 */
package com.meltavex.camera.android.like;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class LikeThread extends HandlerThread {

    private static String TAG = "LikeThread";

    /**
     * Set in onLooperPrepared; until then post, postDelayed and cancel do nothing, so tasks sent
     * before the thread runs are dropped.
     */
    private volatile Handler mHandler;

    public LikeThread() {
        super("LikeThread");
    }

    public final void post(int what, Runnable r) {
        postDelayed(what, r, 0 /* 立即执行的任务 */);
    }

    public final void postDelayed(int what, Runnable r, long delayMillis) {
        if (mHandler != null) {
            Message m = Message.obtain(mHandler, r);
            m.what = what;
            mHandler.sendMessageDelayed(m, delayMillis);
        }
    }

    public final void cancel(int what) {
        if (mHandler != null) {
            mHandler.removeMessages(what);
        }
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();

        // A no-argument Handler binds to the calling thread's looper, which here is this thread's.
        mHandler = new Handler();
    }

}
