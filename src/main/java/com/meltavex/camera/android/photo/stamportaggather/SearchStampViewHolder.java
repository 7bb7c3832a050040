/*
 * Caches the child views SearchStampAdapter finds when it inflates a row and stores as the row's
 * tag; fields a layout lacks stay null.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public final class SearchStampViewHolder {
	public TextView nameView;
	private View extraView;
	public View divider;
	public AutoAttachRecyclingImageView stampImage;
}
