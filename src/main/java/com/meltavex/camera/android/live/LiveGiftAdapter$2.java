package com.meltavex.camera.android.live;

/**
 * Runnable posted to the application handler that redraws the adapter's rows after
 * updateGiftTicketCount changes gift data.
 */
class LiveGiftAdapter$2 implements Runnable {
    private LiveGiftAdapter adapter;

    LiveGiftAdapter$2(LiveGiftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
