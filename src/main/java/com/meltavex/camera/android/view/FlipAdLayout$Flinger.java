/*
 * Scrolls a view horizontally to a target X over a given duration. It posts itself to the view
 * each frame and applies the Scroller's progress as a delta through scrollBy.
 */
package com.meltavex.camera.android.view;

import android.content.Context;
import android.view.View;
import android.widget.Scroller;

/**
 * 借助Scroller让目标视图平滑地水平滚动
 */
class FlipAdLayout$Flinger implements Runnable {
	private Scroller scroller;
	private View targetView;
	/**
	 * Scroller X already applied to the view, so each run adds only the new movement since the
	 * last frame.
	 */
	private int lastScrollX;

	FlipAdLayout$Flinger(Context context, View view) {
		scroller = new Scroller(context);
		this.targetView = view;
	}

	/**
	 * startX is the destination; the distance is taken from the view's current scroll position.
	 */
	final void startFling(int startX, int duration) {
		lastScrollX = targetView.getScrollX();
		scroller.startScroll(targetView.getScrollX(), 0, startX - targetView.getScrollX(), 0, duration);
		targetView.post(this);
	}

	@Override
	public void run() {
		if (!scroller.isFinished()) {
			boolean more = scroller.computeScrollOffset();
			int currentX = scroller.getCurrX();
			int deltaX = currentX - lastScrollX;
			if (deltaX != 0) {
				targetView.scrollBy(deltaX, 0);
				lastScrollX = currentX;
			}
			if (more) {
				targetView.post(this);
			}
		}

	}
}
