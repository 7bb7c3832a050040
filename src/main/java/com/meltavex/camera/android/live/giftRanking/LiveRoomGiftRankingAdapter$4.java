/*
 * Runnable that refreshes the ranking adapter; callers post it to the UI thread so the list's
 * views are rebound there.
 */
package com.meltavex.camera.android.live.giftRanking;

class LiveRoomGiftRankingAdapter$4 implements Runnable {
    private LiveRoomGiftRankingAdapter adapter;

    LiveRoomGiftRankingAdapter$4(LiveRoomGiftRankingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
