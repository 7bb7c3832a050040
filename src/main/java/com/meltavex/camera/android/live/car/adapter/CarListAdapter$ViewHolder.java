/*
 * Caches the child views of one car-list row. Each row holds two cars, so the left and right
 * fields look up the same view ids, one set inside each half of the row.
 */
package com.meltavex.camera.android.live.car.adapter;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public class CarListAdapter$ViewHolder {
	private CarListAdapter adapter;

	/**
	 * The two halves of the row. CarListAdapter hides rightItem when a row has no second car.
	 */
	public View leftItem;
	public View rightItem;

	public AutoAttachRecyclingImageView leftTypeIcon;
	public AutoAttachRecyclingImageView leftImage;

	public TextView leftName;
	public TextView leftScore;
	public TextView leftDescription;

	public AutoAttachRecyclingImageView rightTypeIcon;
	public AutoAttachRecyclingImageView rightImage;

	public TextView rightName;
	public TextView rightScore;
	public TextView rightDescription;

	public CarListAdapter$ViewHolder(CarListAdapter adapter) {}
}
