/*
 * GridView that reports the full height of all its rows, so it does not scroll itself.
 */
package com.meltavex.camera.android.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可以根据内容自动适应高度的 GridView
 */
public class NoScrollGridView extends GridView {

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size must fit below the two mode bits of a MeasureSpec, hence MAX_VALUE >> 2;
		// AT_MOST with it lets every row be measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
