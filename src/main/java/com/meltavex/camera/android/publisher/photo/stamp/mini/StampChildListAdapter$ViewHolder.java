/*
 * Keeps a cell's image view in the view tag so getView can reuse it; the byte constructor only
 * forwards to the private one.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class StampChildListAdapter$ViewHolder {
	AutoAttachRecyclingImageView image;
	private StampChildListAdapter owner;

	private StampChildListAdapter$ViewHolder(StampChildListAdapter adapter) {
	}

	StampChildListAdapter$ViewHolder(StampChildListAdapter adapter, byte marker) {
		this(adapter);
	}
}
