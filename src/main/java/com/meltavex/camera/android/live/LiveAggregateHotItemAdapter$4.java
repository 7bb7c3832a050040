/*
 * Click handler shared by every bind of the trailer row's more view: it sends an operation log
 * event and then opens the trailer list fragment from the adapter's activity.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.live.trailer.LiveTrailerListFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;

class LiveAggregateHotItemAdapter$4 implements View.OnClickListener {
    private LiveAggregateHotItemAdapter owner;

    LiveAggregateHotItemAdapter$4(LiveAggregateHotItemAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View v) {
        OpLog.create("Bp").addKey("Bb").addExtra("zbyg").send();
        LiveTrailerListFragment.open(owner.baseActivity);
    }
}
