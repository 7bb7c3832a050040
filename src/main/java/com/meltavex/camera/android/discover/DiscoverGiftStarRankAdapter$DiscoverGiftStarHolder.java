/*
 * Caches one rank row's views so getView looks them up only when it inflates a row; recycled rows
 * get the holder back from the view tag. Index 0 to 2 of each array holds the first to third
 * avatar slot's container, image and star mask.
 */
package com.meltavex.camera.android.discover;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

public class DiscoverGiftStarRankAdapter$DiscoverGiftStarHolder {
	public TextView nameView;
	public TextView emptyHint;
	public AutoAttachRecyclingImageView image;
	public RoundedImageView[] headViews = new RoundedImageView[3];
	public AutoAttachRecyclingImageView[] starViews = 
		new AutoAttachRecyclingImageView[3];
	public FrameLayout[] headContainers = new FrameLayout[3];
	public View divider;

	public DiscoverGiftStarRankAdapter$DiscoverGiftStarHolder(DiscoverGiftStarRankAdapter adapter) {
		super();
	}

	private DiscoverGiftStarRankAdapter adapter;
}
