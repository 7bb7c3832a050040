/*
 * GridView that ignores the height limit passed by its parent, so it takes the full height of all
 * its rows.
 */
package com.meltavex.camera.android.lbsgroup.album;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class LbsGroupAlbumTimeGridView extends GridView {

	public LbsGroupAlbumTimeGridView(Context context) {
		super(context);
	}

	public LbsGroupAlbumTimeGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LbsGroupAlbumTimeGridView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Integer.MAX_VALUE >> 2 fits the 30 bits a MeasureSpec keeps for the size, because the top
	 * two bits hold the mode. AT_MOST with that limit lets GridView add up every row's height.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 让网格按内容完整展开高度
		int newHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, newHeightSpec);
	}
}
