/*
 * Text span that shows a View inline as an image. getDrawable measures the view at its own
 * preferred size, lays it out at the origin, and wraps its drawing-cache bitmap in a
 * BitmapDrawable with bounds set to the bitmap's intrinsic size. draw delegates to
 * DynamicDrawableSpan but prints any exception instead of letting it propagate.
 */
package com.meltavex.camera.android.friends;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

public class FriendsDrawableSpan extends DynamicDrawableSpan {
	private final Resources resources;
	private final View view;
	private final Context mContext;
	/**
	 * UNSPECIFIED with size 0 lets the view take its preferred width and height.
	 */
	private static final int EMPTY_MEASURE_SPEC = View.MeasureSpec.makeMeasureSpec(
			0, View.MeasureSpec.UNSPECIFIED);

	public FriendsDrawableSpan(Context mContext, View v) {
		this.mContext = mContext;
		this.resources = mContext.getResources();
		this.view = v;
		// Enabled here so that getDrawingCache in getDrawable can return a bitmap.
		this.view.setDrawingCacheEnabled(true);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		try {
			super.draw(canvas, text, start, end, x, top, y, bottom, paint);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Drawable getDrawable() {
		view.measure(EMPTY_MEASURE_SPEC, EMPTY_MEASURE_SPEC);
		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();
		view.layout(0, 0, width, height);

		Bitmap bitmap = view.getDrawingCache();

		BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable
				.getIntrinsicHeight());
		return drawable;
	}

}
