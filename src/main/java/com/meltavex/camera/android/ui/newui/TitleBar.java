/*
 * Lays out a fixed-height bar of three LinearLayout containers: left, centered and right. An
 * ITitleBar listener given through setTitleBarListener creates the views placed in the containers.
 * onMeasure sizes the side containers to their content and gives the middle one the width left
 * after reserving the wider side column on both sides, which keeps it centered. onLayout places
 * the three containers at the left edge, the middle and the right edge.
 */
package com.meltavex.camera.android.ui.newui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meltavex.camera.android.ui.base.resources.ThemeManager;

public class TitleBar extends ViewGroup {
	private static final String TAG = "TitleBar";
	private View leftView;
	private View rightView;
	private View midView;
	private ITitleBar titleBarListener;
	private LinearLayout leftContainer;
	private LinearLayout rightContainer;
	private LinearLayout midContainer;
	/**
	 * initViews overwrites this default with a dimension resource; every container is laid out at
	 * this height, and the bar measures itself to it.
	 */
	private int titleBarHeight = 100;

	/**
	 * TitleBar
	 */
	public TitleBar(Context context) {
		this(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Creates the left, middle and right containers and applies the themed background.
	 */
	private void initViews(Context context) {
		new StringBuilder("mITitleBar ").append(titleBarListener);
		titleBarHeight = (int) context.getApplicationContext().getResources()
				.getDimension(2131231057);
		new StringBuilder("titlebarheight ").append(titleBarHeight);
		// The theme node applies the bar's background through setBackgroundDrawable.
		ThemeManager.getInstance().bindThemeNode(this, "setBackgroundDrawable",
				2130837763, Drawable.class);
		leftContainer = new LinearLayout(context);
		midContainer = new LinearLayout(context);
		rightContainer = new LinearLayout(context);
		leftContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		midContainer.setGravity(Gravity.CENTER);
		rightContainer.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		// Added in this order, so left is child 0, middle is child 1 and right is child 2.
		addView(leftContainer);
		addView(midContainer);
		addView(rightContainer);
		if (titleBarListener != null) {
			leftView = titleBarListener.createCenterView(context,
					leftContainer);
			midView = titleBarListener.createRightView(context,
					midContainer);
			rightView = titleBarListener.createLeftView(context,
					rightContainer);
		}
		new StringBuilder("left ").append(leftContainer).append(" mid ")
				.append(midContainer).append(" right ").append(rightContainer);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The right container is flush with the right edge and the middle one is centered on half
		// the width; with width 1080 and a middle 680 wide, the middle spans 200 to 880.
		int parentMeasureWidth = r - l;
		if (leftContainer != null)
			leftContainer.layout(0, 0,
					leftContainer.getMeasuredWidth(),
					titleBarHeight);
		if (rightContainer != null)
			rightContainer.layout(parentMeasureWidth
					- rightContainer.getMeasuredWidth(), 0,
					parentMeasureWidth, titleBarHeight);
		if (midContainer != null)
			midContainer.layout(parentMeasureWidth / 2
					- midContainer.getMeasuredWidth() / 2, 0,
					parentMeasureWidth / 2 + midContainer.getMeasuredWidth()
							/ 2, titleBarHeight);
		new StringBuilder("mRightContainer ")
				.append(rightContainer.getMeasuredWidth()).append(" mMidContainer ")
				.append(midContainer.getMeasuredWidth()).append(" mLeftContainer ")
				.append(leftContainer.getMeasuredWidth());

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int parentMeasureWidth = MeasureSpec
				.getSize(widthMeasureSpec);
		int midTotalWidth = parentMeasureWidth;
		new StringBuilder("onMeasure   left ").append(leftContainer).append(" mid ")
				.append(midContainer).append(" right ").append(rightContainer);
		// A side container is measured only when it holds a view; otherwise it keeps its last
		// measured width, zero if never measured. Adding a MeasureSpec mode to a size gives the
		// same spec as makeMeasureSpec.
		if (leftView != null) {
			leftContainer.measure(parentMeasureWidth + MeasureSpec.AT_MOST,
					titleBarHeight + MeasureSpec.EXACTLY);
			midTotalWidth = parentMeasureWidth - leftContainer.getMeasuredWidth();
		}
		// The right container may use only the width the left one leaves: width 1080 and a left
		// container of 200 give the right at most 880.
		if (rightView != null) {
			rightContainer.measure((midTotalWidth) + MeasureSpec.AT_MOST,
					titleBarHeight + MeasureSpec.EXACTLY);
		}

		// The middle gets the full width minus twice the wider side, never below 0: left 200 and
		// right 150 give 1080 - 400 = 680.
		if (midView != null) {
			int maxWidthOfColumn = Math.max(leftContainer.getMeasuredWidth(),
					rightContainer.getMeasuredWidth());
			midContainer.measure(Math.max(0, parentMeasureWidth - maxWidthOfColumn * 2)
					+ MeasureSpec.EXACTLY, titleBarHeight + MeasureSpec.EXACTLY);
		}

		setMeasuredDimension(parentMeasureWidth, titleBarHeight);
	}

	public final ViewGroup getLeftContainer() {
		return leftContainer;
	}

	public final ViewGroup getLeftLayout() {
		return leftContainer;
	}

	public void setTitleBarListener(ITitleBar mITitleBar) {
		setTitleBarListener(mITitleBar, false);
	}

	public void setTitleBarListener(ITitleBar mITitleBar, boolean makeSure) {
		// Nothing is rebuilt when the same listener is set again unless makeSure is true, which
		// setTitleBarListenerForcible passes.
		if (makeSure || this.titleBarListener != mITitleBar) {
			leftContainer.removeAllViews();
			midContainer.removeAllViews();
			rightContainer.removeAllViews();
			this.titleBarListener = mITitleBar;
			Context context = getContext();
			// The listener creates one view per container; with a null listener all three views
			// are cleared, so onMeasure skips the containers.
			if (titleBarListener != null) {
				leftView = titleBarListener.createCenterView(context,
						leftContainer);
				midView = titleBarListener.createRightView(context,
						midContainer);
				rightView = titleBarListener.createLeftView(context,
						rightContainer);
			} else {
				leftView = null;
				midView = null;
				rightView = null;
			}

			// attachTo runs before the views are added, and detachFrom runs after.
			if (titleBarListener != null)
				titleBarListener.attachTo(this);

			// Each container is emptied again just before its view goes in, so it ends up holding
			// only that view.
			if (leftView != null) {
				leftContainer.removeAllViews();
				leftContainer.addView(leftView);
			}
			if (midView != null) {
				midContainer.removeAllViews();
				midContainer.addView(midView);
			}
			if (rightView != null) {
				rightContainer.removeAllViews();
				rightContainer.addView(rightView);
			}
			if (titleBarListener != null)
				titleBarListener.detachFrom(this);
			// Remeasures the bar with the new views.
			requestLayout();
		}
	}

	public void setTitleBarListenerForcible(ITitleBar titleBarListener) {
		setTitleBarListener(titleBarListener, true);
	}

}
