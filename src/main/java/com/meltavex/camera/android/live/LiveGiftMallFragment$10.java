/*
 * Touch handler that, on a finger press, hides the first tip view and decides from the pager's
 * place on screen whether the press passes through to the views below or is consumed; other
 * actions are never consumed.
 */
package com.meltavex.camera.android.live;

import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class LiveGiftMallFragment$10 implements View.OnTouchListener {
    private LiveGiftMallFragment fragment;

    LiveGiftMallFragment$10(LiveGiftMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.firstTipView.setVisibility(View.GONE);
            int[] ints = new int[2];
            // The array receives the pager's top-left corner in screen coordinates, x at index 0
            // and y at index 1.
            fragment.viewPager.getLocationOnScreen(ints);
            int x = ints[0];
            int y = ints[1];
            System.out.println("x:" + x + "y:" + y);
            // touches inside the first gift cell pass through, the rest are consumed
            if (event.getY() > y && (event.getY() < y + Methods.scaleDimension(220) / 2) && event.getX() < Variables.screenWidthForPortrait / 4) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
