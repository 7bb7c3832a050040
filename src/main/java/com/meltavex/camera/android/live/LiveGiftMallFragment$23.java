/*
 * On every press, hides the fragment's badge and consumes the press unless it falls in a strip at
 * the left quarter of the screen, starting at the view pager's top edge.
 */
package com.meltavex.camera.android.live;

import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class LiveGiftMallFragment$23 implements View.OnTouchListener {

 private LiveGiftMallFragment fragment;

    private LiveGiftMallFragment$23(LiveGiftMallFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			if (fragment.badgeView != null) {
				fragment.badgeView.setVisibility(View.GONE);
			}
			int[] location = new int[2];
			// The band height is densityToPx(220) / 2 in integer pixels. On a 1080 px portrait
			// width, x must stay below 270.
			fragment.viewPager.getLocationOnScreen(location);

			int x = location[0];
			int y = location[1];
			System.out.println("x:" + x + "y:" + y);
			// 不在左上区域内时拦截触摸
			if (!(event.getRawY() > y) || !(event.getRawY() < y
					+ Methods.densityToPx(220) / 2)
					|| !(event.getRawX() < Variables.screenWidthForPortrait / 4)) {
				// Returning true consumes the press, so the view's own touch handling never sees
				// it.
				return true;
			}
		}
		// Presses inside the strip, and every non-down event, fall through to the view's own
		// handling.
		return false;
	}
 
}
