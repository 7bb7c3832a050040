/*
 * A ScrollView that only intercepts touch streams it judges vertical, so mostly horizontal drags
 * stay with its children; every constructor builds a GestureDetector whose listener compares the
 * two scroll distances.
 */
package com.meltavex.camera.android.miniPublisher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PagerScrollView extends ScrollView {

	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return Math.abs(distanceY) >= Math.abs(distanceX);
		}
	}

	private GestureDetector gestureDetector;

	public PagerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PagerScrollView(Context context) {
		super(context);
		init();
	}

	private void init() {
		gestureDetector = new GestureDetector(getContext(),
				new YScrollDetector());
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Both checks must agree, and because of && the detector only sees events ScrollView
		// already wants; e.g. distanceX 10, distanceY 4 makes onScroll false, so the child keeps
		// the drag.
		return super.onInterceptTouchEvent(ev)
				&& gestureDetector.onTouchEvent(ev);
	}
}
