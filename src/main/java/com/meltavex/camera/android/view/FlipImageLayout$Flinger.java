package com.meltavex.camera.android.view;

import android.content.Context;
import android.view.View;
import android.widget.Scroller;

/**
 * Moves the target view one Scroller frame per post until the scroll ends.
 */
class FlipImageLayout$Flinger implements Runnable {
	private Scroller scroller;

	private int lastScrollX;
	private FlipImageLayout flipLayout;
	private View targetView;

	FlipImageLayout$Flinger(FlipImageLayout layout, Context context, View view) {
		flipLayout = layout;
		scroller = new Scroller(context);
		targetView = view;
	}

	/**
	 * Scrolls the view to the given x position over the given duration.
	 */
	final void startFling(int mLowerBoundX, int mMinimumVelocity) {
		lastScrollX = targetView.getScrollX();//当前x偏移量
		scroller.startScroll(targetView.getScrollX(), 0, mLowerBoundX - targetView.getScrollX(), 0, mMinimumVelocity);//目标位置-当前位置
		targetView.post(this);
	}

	// Runnable overrides
	/**
	 * Moves the view by one frame of the scroll.
	 */
	public void run() {
		// Returning without a post ends the loop. The next startFling starts it again.
		if (scroller.isFinished()) {
			// The scroller finished scrolling.
			return;
		}

		boolean more = scroller.computeScrollOffset();//未完成为 true
		// Compute the current pixel position
		int scrollX = scroller.getCurrX();//横向当前位置

		// 更新滑动到的位置
		int delta = scrollX - lastScrollX;
		if (delta != 0) {
			targetView.scrollBy(delta, 0);
			lastScrollX = scrollX;
		}

		// If we're not at the target position, keep looping.
		if (more) {
			targetView.post(this);
		}
	}
}
