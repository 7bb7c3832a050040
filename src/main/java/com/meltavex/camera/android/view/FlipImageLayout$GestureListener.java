/*
 * Turns gestures on a FlipImageLayout into page movement by writing directly into that layout's
 * package fields. A drag steps the scroll position and marks the layout as scrolling. A fling
 * records the swipe direction and asks the layout to move one page. Both gestures do nothing when
 * the layout's content width does not exceed its measured width.
 */
package com.meltavex.camera.android.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlipImageLayout$GestureListener implements
		GestureDetector.OnGestureListener {
	private FlipImageLayout flipLayout;
	private FlipImageLayout layoutView;

	public FlipImageLayout$GestureListener(FlipImageLayout layout, FlipImageLayout view) {
		flipLayout = layout;
		layoutView = view;
	}

	private static int computeDirection(MotionEvent motionEvent, MotionEvent motionEvent2) {
		// Returns 1 when the finger ended right of where it started and 2 otherwise, including no
		// horizontal movement; start 200 and end 150 gives 2, which the layout reads as the next
		// page.
		return motionEvent2.getRawX() - motionEvent.getRawX() > 0.0f ? 1 : 2;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {

		if (flipLayout.contentWidth <= flipLayout.mWidth) {
			return false;
		} else {
			flipLayout.direction = computeDirection(start, end);
			flipLayout.advancePage();
			return true;
		}
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onScroll(MotionEvent start, MotionEvent end, float velocity, float dummy) {
		if (flipLayout.contentWidth <= flipLayout.mWidth) {
			return true;
		}

		// At the start of each drag the starting offset is saved and pageChanged is cleared, so
		// the coming release may snap again.
		if (!flipLayout.isScrolling) {
			flipLayout.scrollStartX = flipLayout.getScrollX();
			flipLayout.pageChanged = false;
		}

		flipLayout.direction = computeDirection(start, end);
		// 还没有进入移动状态
		if(!flipLayout.isScrolling) {
			velocity += flipLayout.dragOffset;
			flipLayout.dragOffset = 0;
		}
		flipLayout.isScrolling = true;

		int dx = (int) velocity;

		int left = layoutView.getScrollX() + dx;
		// A step that would leave the range 0 to maxPage times pageWidth is dropped whole rather
		// than clamped.
		if (left >= 0 && left <= layoutView.maxPage
				* FlipImageLayout.pageWidth) {
			layoutView.scrollBy((int) velocity, 0);
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}
}
