/*
 * Delivers one captured progress/total pair to the listener of RecyclingUtils$2, on the thread of
 * the Handler it is posted to.
 */
package com.meltavex.camera.android.img.recycling;

class RecyclingUtils$2$1 implements Runnable {
    private RecyclingUtils$2 outer;
    private int progress;
    private int total;

    RecyclingUtils$2$1(RecyclingUtils$2 outer, int progress, int total) {
        this.outer = outer;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        this.outer.listener.onLoadingProgress(this.progress, this.total);
    }
}
