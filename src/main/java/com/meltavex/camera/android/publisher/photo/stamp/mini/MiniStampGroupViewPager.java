/*
 * ViewPager for the mini stamp group pages that claims every hover event for itself instead of
 * passing it to its pages.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MiniStampGroupViewPager extends ViewPager {

	public MiniStampGroupViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MiniStampGroupViewPager(Context context) {
		super(context);
	}
	
	/**
	 * Returning true routes hover events to this pager's own onHoverEvent.
	 */
	@Override
	public boolean onInterceptHoverEvent(MotionEvent event) {
		return true;
	}
}
