/*
 * Holds the head image, selection mark and name text of one strip cell so that a recycled cell can
 * be refilled without looking them up again.
 */
package com.meltavex.camera.android.friends.at;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class AtFreqFriendsAdapter$ViewHolder {
	AutoAttachRecyclingImageView headImage;
	ImageView selectedIcon;
	private AtFreqFriendsAdapter adapter;
	TextView mNameTxt;

	AtFreqFriendsAdapter$ViewHolder(AtFreqFriendsAdapter adapter) {
	}
}
