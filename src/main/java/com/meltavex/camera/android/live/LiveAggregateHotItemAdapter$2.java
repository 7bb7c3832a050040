/*
 * Click handler for the star row's title: it sends an operation log event, then opens
 * LiveStarListFragment inside TerminalIAcitvity from the adapter's activity with an empty bundle.
 */
package com.meltavex.camera.android.live;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

class LiveAggregateHotItemAdapter$2 implements View.OnClickListener {
    private LiveAggregateHotItemAdapter owner;

    LiveAggregateHotItemAdapter$2(LiveAggregateHotItemAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View v) {
        OpLog.create("Hc").addKey("LIVESTAR").send();
        Bundle data = new Bundle();
        TerminalIAcitvity.launch(owner.baseActivity, LiveStarListFragment.class, data);
    }
}
