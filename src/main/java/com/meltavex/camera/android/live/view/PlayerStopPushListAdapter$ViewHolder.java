/*
 * Holds a rounded image view next to a field for the list adapter that shares this package.
 */
package com.meltavex.camera.android.live.view;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

public class PlayerStopPushListAdapter$ViewHolder {
	/**
	 * Package-private, so classes in this package can assign and read it directly.
	 */
	RoundedImageView photoView;
	private PlayerStopPushListAdapter adapter;

	public PlayerStopPushListAdapter$ViewHolder(PlayerStopPushListAdapter adapter) {
	}
	
}
