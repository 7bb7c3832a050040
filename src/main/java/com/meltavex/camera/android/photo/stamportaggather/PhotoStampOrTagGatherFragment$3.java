/*
 * Click handler that ignores the clicked view and opens DiscoverTagHotGatherActivity from the
 * fragment's host activity.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.discover.DiscoverTagHotGatherActivity;

class PhotoStampOrTagGatherFragment$3 implements View.OnClickListener {
    private PhotoStampOrTagGatherFragment fragment;

    PhotoStampOrTagGatherFragment$3(PhotoStampOrTagGatherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getHostActivity(), DiscoverTagHotGatherActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, Android reuses an instance already in the task and closes
        // the activities above it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A negative request code means no result comes back for this launch.
        this.fragment.startActivityForResult(intent, -1);
    }
}
