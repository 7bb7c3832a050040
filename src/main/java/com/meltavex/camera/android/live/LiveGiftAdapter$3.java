package com.meltavex.camera.android.live;

/**
 * Runnable posted to the application handler that redraws the adapter's rows after the special
 * gift's priceDiff changes.
 */
class LiveGiftAdapter$3 implements Runnable {
    private LiveGiftAdapter adapter;

    LiveGiftAdapter$3(LiveGiftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
