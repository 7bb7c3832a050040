/*
 * One scheduled tick: it reports the counter's current remaining value, decrements it even when
 * there is no listener, then asks countDown to post the next tick.
 */
package com.meltavex.camera.android.live.util;

class LiveTimeCounterUtil$1 implements Runnable
{
    private LiveTimeCounterUtil counter;
    
    LiveTimeCounterUtil$1(final LiveTimeCounterUtil counter) {
        this.counter = counter;
    }
    
    @Override
    public void run() {
        if (this.counter.updateUi != null) {
            this.counter.updateUi.onTick(this.counter.remaining);
        }
        this.counter.remaining--;
        this.counter.countDown();
    }
}
