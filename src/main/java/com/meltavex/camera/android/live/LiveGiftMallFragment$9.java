/*
 * Handles touches on the second guide tip. A press hides the tip, and a press inside the help
 * button's area broadcasts clickNewTaskWatchAction and is consumed. All other touches pass
 * through.
 */
package com.meltavex.camera.android.live;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class LiveGiftMallFragment$9 implements View.OnTouchListener {
    private LiveGiftMallFragment fragment;

    LiveGiftMallFragment$9(LiveGiftMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.fragment.secondTipView.setVisibility(View.GONE);
            int[] ints = new int[2];
            this.fragment.helpButton.getLocationOnScreen(ints);
            int x = ints[0];
            int y = ints[1];
            // Raw coordinates are used because getLocationOnScreen gives screen coordinates.
            // Example: with the button at screen y 100 and scaleDimension(40) returning 60, a
            // press counts only when its raw y is above 100 and below 160.
            if (event.getRawY() > y && event.getRawY() < (y + Methods.scaleDimension(40))) {
                if (event.getRawX() < x + Methods.scaleDimension(55) && event.getRawX() > x) {
                    Intent intent = new Intent(BaseLiveRoomFragment.clickNewTaskWatchAction);
                    this.fragment.activity.sendBroadcast(intent);
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;
    }
}
