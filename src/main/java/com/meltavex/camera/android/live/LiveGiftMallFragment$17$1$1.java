/*
 * Runnable that advances the shared Variables.activityDepth tip sequence by one step, taking the
 * same steps as LiveGiftMallFragment$13$1.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Variables;

class LiveGiftMallFragment$17$1$1 implements Runnable {
    private LiveGiftMallFragment$17$1 owner;

    LiveGiftMallFragment$17$1$1(LiveGiftMallFragment$17$1 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The fragment is reached two owner links up.
        LiveGiftMallFragment fragment = this.owner.owner.fragment;
        // Depth 3 shows the second tip and becomes 4; depth 2 shows the first tip and becomes 3;
        // any other value does nothing.
        if (Variables.activityDepth == 3) {
            OpLog.create("Zt").setAction("Bb").commit();
            fragment.secondTipView.setVisibility(View.VISIBLE);
            Variables.activityDepth = 4;
        } else if (Variables.activityDepth == 2) {
            OpLog.create("Zt").setAction("Ba").commit();
            fragment.firstTipView.setVisibility(View.VISIBLE);
            Variables.activityDepth = 3;
        }
    }
}
