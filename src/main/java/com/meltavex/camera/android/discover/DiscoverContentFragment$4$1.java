/*
 * Handles a tap on one hot label: it logs the operation with the label id as extra data, then
 * calls PhotoStampOrTagGatherFragment.launchGather with that label's id, title and type.
 */
package com.meltavex.camera.android.discover;

import android.view.View;

import com.meltavex.camera.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;

class DiscoverContentFragment$4$1 implements View.OnClickListener {
    private DiscoverContentFragment$4 parent;
    private DiscoverLabelDataModel label;

    DiscoverContentFragment$4$1(DiscoverContentFragment$4 parent, DiscoverLabelDataModel label) {
        this.parent = parent;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        OpLog.create("Bi").setAction("Ba").setExtra(String.valueOf(label.labelId)).commit();
        PhotoStampOrTagGatherFragment.launchGather(parent.fragment.getHostActivity(), label.labelId,
                label.title, label.type);
    }
}
