/*
 * Carries one progress/total pair from RecyclingUtils$1.onProgress to its listener, so that the
 * callback runs on the thread of the Handler it is posted to.
 */
package com.meltavex.camera.android.img.recycling;

class RecyclingUtils$1$1 implements Runnable {
    private RecyclingUtils$1 outer;
    private int progress;
    private int total;

    RecyclingUtils$1$1(RecyclingUtils$1 outer, int progress, int total) {
        this.outer = outer;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        this.outer.listener.onLoadingProgress(this.progress, this.total);
    }
}
