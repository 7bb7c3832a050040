/*
 * Holds the views of one top-four header item, looked up once by id, together with layout sizes
 * derived from the portrait screen width when the holder is created. HKnightAdapter reads these
 * sizes to set each item's width and right margin.
 */
package com.meltavex.camera.android.profile.guard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

/**
 * 头部的前四名view
 */
public class GuardianListUtil$HKnightHolder {
	private GuardianListUtil util;
	/**
	 * 头像
	 */
	public RoundedImageView avatarView;
	/**
	 * 名字
	 */
	public TextView nameView;
	/**
	 * 名次等级
	 */
	public TextView statusView;
	/**
	 * 守护的等级
	 */
	public TextView titleView;
	/**
	 * vip会员了守护会有个vip标志
	 */
	public TextView vipTag;
	/**
	 * 守护的贡献
	 */
	public TextView valueView;
	public TextView inviteView;
	/**
	 * 条目的布局
	 */
	public RelativeLayout itemLayout;
	
	/**
	 * 头像的外框
	 */
	public FrameLayout avatarFrame;
	
	// 守护标志
	public AutoAttachRecyclingImageView backgroundImage;

	/**
	 * Four wide items share the screen width minus 29dp, and integer division drops any remainder.
	 * For example, if densityToPx(29) gives 87 on a 1080-pixel screen, each item is (1080 - 87) /
	 * 4 = 248 pixels.
	 */
	public int wideItemWidth = (Variables.screenWidthForPortrait - Methods.densityToPx(29))
			/ 4;
	/**
	 * The narrow layout subtracts 75dp before dividing by four. HKnightAdapter shrinks the avatar
	 * and text widths when the result falls below minItemWidth.
	 */
	public int narrowItemWidth = (Variables.screenWidthForPortrait - Methods.densityToPx(75)) / 4;
	public int wideMargin = Methods.densityToPx(3);
	public int narrowMargin = Methods.densityToPx(15);
	/**
	 * The minimum uses scaledDensityToPx, unlike the other sizes, which use densityToPx.
	 */
	public int minItemWidth = Methods.scaledDensityToPx(70);
	public GuardianListUtil$HKnightHolder(GuardianListUtil guardianlistutil, View mView) {
		avatarView = (RoundedImageView) mView
				.findViewById(2131625065);
		nameView = (TextView) mView
				.findViewById(2131625066);
		statusView = (TextView) mView
				.findViewById(2131625071);
		titleView = (TextView) mView
				.findViewById(2131625063);
		vipTag = (TextView) mView.findViewById(2131625068);
		valueView = (TextView) mView.findViewById(2131625069);
		inviteView = (TextView) mView.findViewById(2131625070);
		itemLayout = (RelativeLayout) mView.findViewById(2131625061);
		avatarFrame = (FrameLayout)mView.findViewById(2131625064);
		backgroundImage = (AutoAttachRecyclingImageView) mView
				.findViewById(2131624463);
	}
}
