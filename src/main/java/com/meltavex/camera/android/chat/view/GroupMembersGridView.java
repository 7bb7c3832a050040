/*
 * A GridView that replaces the parent's height spec with an AT_MOST spec of Integer.MAX_VALUE >>
 * 2, so it measures to the full height of all its rows.
 */
package com.meltavex.camera.android.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GroupMembersGridView extends GridView {

	public GroupMembersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GroupMembersGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public GroupMembersGridView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The right shift by two keeps the size out of the two high bits that MeasureSpec uses for
		// the mode. AT_MOST with such a large bound lets the grid report the height of every row,
		// which suits placing it inside a scrolling parent.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
