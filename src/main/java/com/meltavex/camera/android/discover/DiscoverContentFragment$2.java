/*
 * Handles taps on the header view it is attached to in initView by logging an operation and
 * opening DiscoverTagHotGatherActivity.
 */
package com.meltavex.camera.android.discover;

import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;

class DiscoverContentFragment$2 implements View.OnClickListener {
    private DiscoverContentFragment fragment;

    DiscoverContentFragment$2(DiscoverContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        OpLog.create("Bi").setAction("Aa").commit();
        Intent intent = new Intent(fragment.getHostActivity(), DiscoverTagHotGatherActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing instance of that
        // activity in the task, rather than stacking another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivityForResult(intent, -1);
    }
}
