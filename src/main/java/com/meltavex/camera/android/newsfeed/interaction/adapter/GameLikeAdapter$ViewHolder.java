/*
 * Holds the avatar, badge, name and score views of one row, looked up once when GameLikeAdapter
 * inflates the row and reused afterwards through the row's tag.
 */
package com.meltavex.camera.android.newsfeed.interaction.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

public class GameLikeAdapter$ViewHolder {
	private GameLikeAdapter adapter;
	public RoundedImageView headImage;
	public ImageView badgeImage;
	public TextView nameView;
	public TextView scoreView;
	
	public GameLikeAdapter$ViewHolder(GameLikeAdapter this$0) {
	}	
}
