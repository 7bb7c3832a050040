/*
 * Lays out its children in a row (orientation 0) or a column (orientation 1) with equal gaps
 * between them. The constructor reads android:orientation and derives columnCount from the screen
 * width. onMeasure measures the visible children and records totalWidth and totalHeight. onLayout
 * subtracts those totals from the space it is given and divides the remainder by columnCount to
 * get the gap.
 */
package com.meltavex.camera.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 用来实现空间相等布局
 * 
 */
public class EqualSpaceLayout extends ViewGroup {
	/**
	 * 0 is horizontal and 1 is vertical, matching the values of android:orientation.
	 */
	private int mOrientation = 0;

	private int totalWidth;
	private int totalHeight;
	private int visibleChildCount;
	private int columnCount;
	private int padding;

	public EqualSpaceLayout(Context context) {
		this(context, null);
	}

	public EqualSpaceLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray configuration = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.orientation });
		mOrientation = configuration.getInt(0, 0);
		configuration.recycle();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;
		int itemWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				40, dm) + 0.5);
		int mHeaderPaddingWidth = (int) (TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, dm) + 0.5);
		padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
				dm) + 0.5);
		// The screen width minus a 40 dp margin is divided by a 40 dp item plus 5 dp padding. For
		// example, 1080 px at density 3 gives (1080 - 120) / (120 + 15) = 7.
		columnCount = (screenW - mHeaderPaddingWidth) / (itemWidth + padding);
	}

	/**
	 * Repeats the constructor's padding and columnCount calculation against the current display
	 * metrics.
	 */
	private void updateSpacing() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenW = dm.widthPixels;
		int itemWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				40, dm) + 0.5);
		int mHeaderPaddingWidth = (int) (TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, dm) + 0.5);
		padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
				dm) + 0.5);
		columnCount = (screenW - mHeaderPaddingWidth) / (itemWidth + padding);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int count = getChildCount();
		if (count == 0)
			return;
		int space = 0;
		if (mOrientation == 0) {
			// In a row, the gap is (width - totalWidth) / columnCount; e.g. 1000 px wide with
			// totalWidth 840 and 7 columns gives 22.
			space = (r - l - totalWidth) / columnCount;
		} else if (mOrientation == 1) {
			space = (b - t - totalHeight) / columnCount;
		}
		// Starting half a gap before the edge places the first child at space / 2, which leaves
		// half gaps at both ends.
		int childLeft = -space / 2;
		int childTop = -space / 2;
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				if (mOrientation == 0) {
					// The last child is pinned to slot columnCount - 1 using its own width,
					// however many children come before it. For example, space 22, 7 columns and
					// width 120 give -11 + 154 + 720 = 863.
					if (i == count - 1) {
						childLeft = -space / 2 + columnCount * space
								+ (columnCount - 1) * child.getMeasuredWidth();
						child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(),
								child.getMeasuredHeight());
					} else {
						childLeft += space;
						child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(),
								child.getMeasuredHeight());
						childLeft += child.getMeasuredWidth();
					}
				} else if (mOrientation == 1) {
					// In a column, each child advances by the gap and then by its own height, with
					// no special rule for the last child.
					childTop += space;
					child.layout(0, childTop, child.getMeasuredWidth(), childTop
							+ child.getMeasuredHeight());
					childTop += child.getMeasuredHeight();
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure once to find the maximum child size.
		int childWidthMeasureSpec = widthMeasureSpec;
		int childHeightMeasureSpec = heightMeasureSpec;
		int count = getChildCount();
		// Only non-GONE children count toward the share of space each child receives.
		visibleChildCount = 0;
		for (int j = 0; j < count; j++) {
			if (getChildAt(j).getVisibility() != GONE) {
				visibleChildCount++;
			}
		}
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// With no visible children, the view takes the spec sizes as they are.
		if (visibleChildCount == 0) {
			setMeasuredDimension(widthSize, heightSize);
			return;
		}
		if (mOrientation == 0) {
			// Each child may use at most an equal share of the width, e.g. 1000 px with 4 visible
			// children gives 250.
			widthSize = MeasureSpec.getSize(widthMeasureSpec) / (visibleChildCount);
			childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
					MeasureSpec.getSize(widthSize), MeasureSpec.AT_MOST);
		} else {
			heightSize = MeasureSpec.getSize(heightMeasureSpec) / (visibleChildCount);
			childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize,
					MeasureSpec.AT_MOST);
		}
		totalWidth = 0;
		totalHeight = 0;
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				LayoutParams lp = child.getLayoutParams();
				int widthSpec = childWidthMeasureSpec;
				int heightSpec = childHeightMeasureSpec;
				// A child with a fixed layout width is measured exactly at that width, capped by
				// its share.
				if (mOrientation == 0 && lp.width >= 0) {
					widthSpec = MeasureSpec.makeMeasureSpec(
							Math.min(widthSize, lp.width), MeasureSpec.EXACTLY);
				}
				if (mOrientation == 1 && lp.height >= 0) {
					heightSpec = MeasureSpec.makeMeasureSpec(
							Math.min(heightSize, lp.height), MeasureSpec.EXACTLY);
				}
				child.measure(widthSpec, heightSpec);
				if (mOrientation == 0) {
					// totalWidth is columnCount times the latest child's width rather than a
					// running sum, so it matches the row's width only when every child is the same
					// width.
					totalWidth = columnCount * child.getMeasuredWidth();
				} else {
					totalWidth = Math.max(totalWidth, child.getMeasuredWidth());
				}
				if (mOrientation == 1) {
					totalHeight += child.getMeasuredHeight();
				} else {
					totalHeight = Math.max(totalHeight, child.getMeasuredHeight());
				}
			}
		}

		// resolveSize lets an EXACTLY or AT_MOST parent spec override or cap these totals.
		setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec),
				resolveSize(totalHeight, heightMeasureSpec));

	}
}
