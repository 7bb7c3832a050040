/*
 * Refreshes the ranking list by calling notifyDataSetChanged on the adapter reached through the
 * callback's clickListener field.
 */
package com.meltavex.camera.android.live.giftRanking;

class LiveRoomGiftRankingAdapter$3$1$1 implements Runnable {
    private LiveRoomGiftRankingAdapter$3$1 callback;

    LiveRoomGiftRankingAdapter$3$1$1(LiveRoomGiftRankingAdapter$3$1 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.clickListener.adapter.notifyDataSetChanged();
    }
}
