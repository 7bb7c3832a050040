/*
 * Handles a long press on a cell by showing the adapter's shared popup above the pressed cell and
 * playing that cell's GIF in it.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.View;

import com.meltavex.camera.android.utils.DisplayUtil;

class ItemLongClickListener implements View.OnLongClickListener {

	private String path;
	private int position;
	private GifImageAdapter adapter;

	ItemLongClickListener(GifImageAdapter adapter, int position, String path) {
		this.adapter = adapter;
		this.position = position;
		this.path = path;
	}

	@Override
	public boolean onLongClick(View v) {
		int offset = 0;
		// The position modulo 4 gives the column in a four-wide row. The first and last columns
		// use their own backgrounds with no shift, and middle columns shift left to centre the
		// popup. For example, 120 dp at density 2 is 240 px, and a 100 px cell gives an offset of
		// -(120 - 50) = -70.
		int mod = this.position % 4;
		// 根据位置选择弹窗背景与水平偏移
		if (mod == 0) {
			this.adapter.popupView.setBackgroundResource(2130840241);
		} else if (mod == 3) {
			this.adapter.popupView.setBackgroundResource(2130840243);
		} else {
			offset = DisplayUtil.dipToPx(120.0F) / 2 - v.getWidth() / 2;
			offset = - offset;
			this.adapter.popupView.setBackgroundResource(2130840242);
		}
		final int[] location = new int[2]; 
		v.getLocationOnScreen(location);
		// The negative y offset, the cell height plus 140 dp, moves the popup from below the cell
		// to above it.
		this.adapter.popupWindow.showAsDropDown(v, offset,
				- v.getHeight() - DisplayUtil.dipToPx(140));
		this.adapter.gifView.loadEmotion(this.path, null);
		// Returning true consumes the long press, so the click listener does not also fire.
		return true;
	}
}
