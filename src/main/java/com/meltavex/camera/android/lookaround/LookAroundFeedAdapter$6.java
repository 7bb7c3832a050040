/*
 * Posted to the main looper when scrolling goes idle; it rebinds every visible row.
 */
package com.meltavex.camera.android.lookaround;

//滚动停止后刷新列表
class LookAroundFeedAdapter$6 implements Runnable {
    private LookAroundFeedAdapter adapter;

    LookAroundFeedAdapter$6(LookAroundFeedAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
