/*
 * Holds the child views that one stamp cell needs, so getView can reuse them through the view tag
 * instead of looking them up again; the byte constructor only forwards to the private one.
 */
package com.meltavex.camera.android.publisher.photo.stamp.mini;

import android.view.View;
import android.widget.ImageView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class StampAdapter$ViewHolder {
	View background;
	AutoAttachRecyclingImageView image;
	ImageView badge;
	ImageView checkMark;
	private View extraView;
	private AutoAttachRecyclingImageView extraImage;
	private ImageView extraBadge;
	private StampAdapter owner;

	private StampAdapter$ViewHolder(StampAdapter adapter) {
	}

	StampAdapter$ViewHolder(StampAdapter adapter, byte marker) {
		this(adapter);
	}
}
