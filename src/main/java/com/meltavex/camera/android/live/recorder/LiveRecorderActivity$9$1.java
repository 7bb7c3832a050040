/*
 * Shows the bottom bar on the UI thread and loads the picture URL stored in roomTag into
 * avatarImage at a 25 by 25 dip size; LiveRecorderActivity$9 posts it on success.
 */
package com.meltavex.camera.android.live.recorder;

import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.utils.DisplayUtil;

class LiveRecorderActivity$9$1 implements Runnable {
    private LiveRecorderActivity$9 callback;

    LiveRecorderActivity$9$1(LiveRecorderActivity$9 liveRecorderActivity$9) {
        this.callback = liveRecorderActivity$9;
    }

    @Override
    public void run() {
        // 0 is View.VISIBLE.
        this.callback.activity.bottomBar.setVisibility(0);
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.setSize(DisplayUtil.dipToPx(25.0f), DisplayUtil.dipToPx(25.0f));
        this.callback.activity.avatarImage.loadImage(this.callback.activity.roomTag, loadOptions, null);
    }
}
