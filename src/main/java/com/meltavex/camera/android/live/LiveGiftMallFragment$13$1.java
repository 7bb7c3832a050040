/*
 * Runnable posted to the UI thread after a gift list reply when the fragment has a new task; it
 * moves the shared Variables.activityDepth counter forward one stage, logging an OpLog entry and
 * showing the matching tip view.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.utils.Variables;

class LiveGiftMallFragment$13$1 implements Runnable {
    private LiveGiftMallFragment$13 owner;

    LiveGiftMallFragment$13$1(LiveGiftMallFragment$13 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LiveGiftMallFragment fragment = this.owner.fragment;
        // Depth 3 is checked before 2 with else-if, so one run advances at most one step; values
        // other than 2 or 3 change nothing.
        if(Variables.activityDepth == 3){
            OpLog.create("Zt").setAction("Bb").commit();
            fragment.secondTipView.setVisibility(View.VISIBLE);
            Variables.activityDepth = 4;
        }else if(Variables.activityDepth == 2){
            OpLog.create("Zt").setAction("Ba").commit();
            fragment.firstTipView.setVisibility(View.VISIBLE);
            Variables.activityDepth = 3;
        }
    }
}
