/*
 * Turns horizontal gestures into paging for the owning layout. Drags move it by the finger's
 * distance and record where the drag began. Flings pick a direction and ask it to scroll to the
 * next item. Neither acts when the content is no wider than the view or there is at most one item.
 */
package com.meltavex.camera.android.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听，用于翻页处理
 */
class FlipAdLayout$GestureListener implements GestureDetector.OnGestureListener {

	public FlipAdLayout$GestureListener(FlipAdLayout layout, FlipAdLayout adLayout) {

		this.layout = layout;
		this.adLayout = adLayout;
	}

	private FlipAdLayout layout;
	private FlipAdLayout adLayout;

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * 甩动时翻到相邻的一项
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (layout.contentWidth <= layout.mWidth || layout.itemCount <= 1) {
			// 不足以滚动的
			return false;
		}
		int direction = computeDirection(e1, e2);

		layout.flipDirection = direction;
		layout.scrollToNext();
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	/**
	 * 手指向右移动返回1，否则返回2（翻到后一项）
	 */
	private static int computeDirection(MotionEvent e1, MotionEvent e2) {

		return e2.getRawX() - e1.getRawX() > 0 ? 1 : 2;
	}

	// distanceX：自上次回调以来手指水平移动的距离
	// 向右为负，向左为正
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (layout.contentWidth <= layout.mWidth || layout.itemCount <= 1) {
			// 不足以滚动的
			return true;
		}
		// isSnapPending marks the first scroll callback of a drag. Only then is the start X
		// captured and any stored dragOffset added once and cleared.
		if (!layout.isSnapPending) {
			layout.scrollStartX = layout.getScrollX();
			layout.isSettling = false;
		}

		layout.flipDirection = computeDirection(e1, e2);

		if (!layout.isSnapPending) {
			distanceX = distanceX + layout.dragOffset;
			layout.dragOffset = 0;
		}
		layout.isSnapPending = true;

		// The int cast drops any fraction of a pixel on each callback.
		adLayout.scrollByOffset((int) distanceX);
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
