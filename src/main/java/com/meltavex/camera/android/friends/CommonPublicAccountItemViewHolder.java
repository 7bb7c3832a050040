/*
 * Holds the widgets of one public-account row. bindViews finds them by id, and clear drops the
 * avatar image before the row is reused.
 */
package com.meltavex.camera.android.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.utils.Methods;

public class CommonPublicAccountItemViewHolder {
	/**
	 * 头像
	 */
	public RoundedImageView avatarImage;
	/**
	 * 底部的切割线
	 */
	public ImageView dividerView;
	/**
	 * 名字
	 */
	public TextView nameText;
	/**
	 * VIP标识
	 */
	public ImageView mIcon;
	/**
	 * 描述信息
	 */
	public TextView descText;
	/**
	 * item的箭头
	 */
	private ImageView arrowIcon;

	public final void bindViews(View convertView) {
		avatarImage = (RoundedImageView) convertView
				.findViewById(R.id.public_page_item_avatar);
		// Rounds the avatar using a radius from Methods.densityToPx(35). This runs right after the
		// lookup, so a layout without public_page_item_avatar makes bindViews throw
		// NullPointerException.
		avatarImage.setCornerRadius(Methods.densityToPx(35));
		nameText = (TextView) convertView
				.findViewById(R.id.public_page_item_name);
		mIcon = (ImageView) convertView
				.findViewById(R.id.public_page_item_verify_icon);
		descText = (TextView) convertView
				.findViewById(R.id.public_page_item_desc);

		arrowIcon = (ImageView) convertView
				.findViewById(R.id.dynamic_item_arrow);
		dividerView = (ImageView) convertView
				.findViewById(R.id.public_page_item_divider);
	}

	public final void clear() {
		// Only the avatar is cleared, and only if bindViews found it.
		if (avatarImage != null) {
			avatarImage.setImageDrawable(null);
		}
	}
}
