/*
 * Image view kept square: its height is always set equal to the width the parent allows.
 */
package com.meltavex.camera.android.img.recycling.view;

import android.content.Context;
import android.util.AttributeSet;

public class SquareImageView extends AutoAttachRecyclingImageView {
	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Default sizing first finds the width on offer: getDefaultSize returns the spec size for
		// AT_MOST and EXACTLY, and 0 when unspecified.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		int childWidthSize = getMeasuredWidth();
		// Height follows the width to keep the view square
		int childHeightMeasureSpec;
		int childWidthMeasureSpec;

		childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
				MeasureSpec.EXACTLY);
		// Both specs are EXACTLY that width, so a slot 300 pixels wide and 500 tall measures as
		// 300 by 300.
		childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
				MeasureSpec.EXACTLY);

		super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec);

	}
}
