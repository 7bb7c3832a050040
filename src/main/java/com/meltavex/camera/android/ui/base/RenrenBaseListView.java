/*
 * List view that turns off its scrolling and drawing caches and adds a full-size, mostly
 * transparent footer. It can hold an overlay view registered through `setmLayout`. While that
 * overlay is visible, a touch outside its window bounds makes the overlay start hiding; the
 * touch's y is shifted down by 25dp plus the `title_change_height` dimension before the test. The
 * overlay is cast to `RenrenBaseLayout`, the reference is dropped and the event is consumed.
 */
package com.meltavex.camera.android.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.view.ScrollOverListView;

public class RenrenBaseListView extends ScrollOverListView {
	private View overlayLayout;
	private final int minOffsetPx;

	public RenrenBaseListView(Context context) {
		this(context, null);
	}

	public RenrenBaseListView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// 25dp rounded to nearest pixel; density 2.0 gives 50.5, which truncates to 50.
		minOffsetPx = (int) (getResources()
				.getDisplayMetrics().density * 25 + 0.5);

		setScrollingCacheEnabled(false);
		setCacheColorHint(Color.WHITE);
		setDrawingCacheEnabled(false);
		setAlwaysDrawnWithCacheEnabled(false);
		setWillNotCacheDrawing(true);
		// 添加一个底部占位View
		View footerView = new View(context);
		// ARGB with alpha 0x0f: white at about 6% opacity.
		footerView.setBackgroundColor(0x0fffffff);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		footerView.setLayoutParams(params);
		this.addFooterView(footerView);
	}
	
	private View getOverlayLayout() {
		return overlayLayout;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		// Exceptions from the superclass's focus handling are printed and swallowed instead of
		// propagating.
		try {
			super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once the reference is nulled below, later touches skip this check until `setmLayout` is
		// called again.
		if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE){
			
			int[] locations = new int[2];
			overlayLayout.getLocationInWindow(locations);
			// The right and bottom edges come from the overlay's width and height added to its
			// window position.
			int right  = overlayLayout.getRight()-overlayLayout.getLeft() + locations[0];
			int bottom  = overlayLayout.getBottom()-overlayLayout.getTop() + locations[1];
			float offsetY = minOffsetPx + RenrenApplication.getContext().getResources().getDimension(R.dimen.title_change_height);
			int x = (int) ev.getX();
			// For example, at density 2.0 with a title height of 96 px the offset is 146, so a
			// touch at y = 300 is tested as y = 446.
			int y = (int) (ev.getY() + offsetY);   
			if ((x < locations[0] || x > right) || (y < locations[1] || y > bottom)) {
				((RenrenBaseLayout)overlayLayout).startHide();
				// Cleared so the hide is triggered once per registration.
				overlayLayout = null;
				// Returning true intercepts the gesture, so the list's children do not receive it.
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	

	public void setmLayout(View mLayout) {
		this.overlayLayout = mLayout;
	}
	
	

}
