/*
 * Touch listener for the gift mall. On each ACTION_DOWN it hides goToWatchBtn and checks whether
 * the raw touch point falls strictly inside a box 55 density units wide and 40 high, anchored at
 * closeButton's top-left screen position. A hit broadcasts ACTION_CLICK_NEW_TASK_WATCH and
 * consumes the event; every other event returns false.
 */
package com.meltavex.camera.android.live;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class LiveGiftMallFragment$22 implements View.OnTouchListener {

 private LiveGiftMallFragment fragment;

    private LiveGiftMallFragment$22(LiveGiftMallFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.goToWatchBtn.setVisibility(View.GONE);
			int[] location = new int[2];
			fragment.closeButton.getLocationOnScreen(location);

			int x = location[0];
			int y = location[1];

			if (event.getRawY() > y
					&& event.getRawY() < y + Methods.densityToPx(40)
					&& event.getRawX() < x + Methods.densityToPx(55)
					&& event.getRawX() > x) {
				fragment.activity.sendBroadcast(new Intent(
						BaseLiveRoomFragment.ACTION_CLICK_NEW_TASK_WATCH));
				return true;
			}

		}
		return false;
	}
 
}
