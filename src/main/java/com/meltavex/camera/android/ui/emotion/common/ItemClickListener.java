/*
 * Handles a click on one adapter cell. If a selection listener is set, it passes that listener the
 * string at the cell's position, taken from the display list when one is present and from the data
 * list otherwise.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.View;

import com.meltavex.camera.android.utils.Methods;

class ItemClickListener implements View.OnClickListener {

	private GifImageAdapter adapter;
	private int position;

	ItemClickListener(GifImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Methods.logInfo("emotion_debug", "onClick");
		if (adapter.listener != null) {
			if (adapter.displayList != null) {
				adapter.listener.onEmotionSelected(adapter.displayList.get(position));
			} else {
				adapter.listener.onEmotionSelected(adapter.dataList.get(position));
			}
		}
	}
}
