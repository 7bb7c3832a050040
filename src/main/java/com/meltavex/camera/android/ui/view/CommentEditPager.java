/*
 * A ViewPager that can be locked against paging and that takes its height from its tallest child.
 * While setCanScroll(false) is in effect, touches are not handled and scrollTo does nothing.
 */
package com.meltavex.camera.android.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CommentEditPager extends ViewPager {

	private boolean scrollPending;
	private boolean canScroll;
	
	public CommentEditPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		canScroll = true;
	}

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {

    	// While locked, touches are not intercepted, so they reach the child views.
    	if (canScroll) {
    		return super.onInterceptTouchEvent(ev);
    	} else {
    		return false;
    	}
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = 0;
		for(int i = 0; i < getChildCount(); i++) 
		{
			View child = getChildAt(i);
			// Measuring with UNSPECIFIED height gives each child its natural height.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int h = child.getMeasuredHeight();
			if(h > height) height = h;
		}

		// With children of 120 px and 300 px, the pager is measured at exactly 300 px. With no
		// children it is measured at 0.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (canScroll) {
    		return super.onTouchEvent(event);
    	} else {
    		return false;
    	}

	}
	
	@Override
	public void scrollTo(int x, int y) {
		// Blocking scrollTo also stops programmatic and layout-driven scrolling while the pager is
		// locked.
		if (canScroll) {
			super.scrollTo(x, y);
		}
	}
	
	public void setCanScroll(boolean can) {
		canScroll = can;
	}
}
