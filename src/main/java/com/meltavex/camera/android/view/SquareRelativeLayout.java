/*
 * Lays out RelativeLayout children in a square box. onMeasure takes its width from the incoming
 * spec, then calls RelativeLayout with an EXACTLY spec of that width for both dimensions, so the
 * height always equals the width.
 */
package com.meltavex.camera.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout which measures square size between width and height.
 */
public class SquareRelativeLayout extends RelativeLayout {

	public SquareRelativeLayout(final Context context) {
		super(context);
	}

	public SquareRelativeLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareRelativeLayout(final Context context, final AttributeSet attrs,
			final int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a minimum of 0, getDefaultSize returns the spec size for AT_MOST and EXACTLY and 0
		// for UNSPECIFIED, so an unspecified width yields a 0×0 layout.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);

		width = getMeasuredWidth(); // Note: getMeasuredXXX may be different
									// from getDefaultSize
		heightMeasureSpec = widthMeasureSpec = MeasureSpec.makeMeasureSpec(width,
				MeasureSpec.EXACTLY);

		// Both specs are now EXACTLY width, so a 300 px wide parent slot produces a 300×300 layout
		// for the children.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
