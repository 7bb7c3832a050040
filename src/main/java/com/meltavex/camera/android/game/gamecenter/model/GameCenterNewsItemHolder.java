/*
 * Holds the child views of one news row, so they are looked up once per inflated row. The adapter
 * stores it as the row's tag and reads it back when the row is reused.
 */
package com.meltavex.camera.android.game.gamecenter.model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

/**
 * 游戏周边
 */
class GameCenterNewsItemHolder {
	public LinearLayout root;
	public TextView titleText;
	public TextView dateText;
	public AutoAttachRecyclingImageView icon;
	public View divider;
	public View topSpacer;
	public View bottomSpacer;
	public RelativeLayout contentLayout;
}
