/*
 * Plain holder for the views of one gift-display row, exposed as public fields so that binding
 * code sets and reads them directly.
 */
package com.meltavex.camera.android.live.giftShow;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

/**
 * 礼物展示ViewHolder
 */
public class LiveGiftShowViewHolder {

	public TextView giftNameView;
	public TextView comboView;
	public TextView userNameView;
	public RoundedImageView avatarView;
	public LinearLayout starLayout;
	public RoundedImageView guardIconView;
	public LinearLayout container;
	public RoundedImageView giftImage;
}
