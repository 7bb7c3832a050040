/*
 * Holds the views of one row in the lower guardian list, looked up once by id when the row is
 * inflated, so GuardianListAdapter can rebind recycled rows without searching again.
 */
package com.meltavex.camera.android.profile.guard;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

/**
 * 普通列表的条目
 */
public class GuardianListUtil$KnightHolder {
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
	public TextView rankView;
	/**
	 * 守护的徽章图标
	 */
	public AutoAttachRecyclingImageView badgeImage;
	/**
	 * vip会员了守护会有个vip标志
	 */
	public TextView vipTag;
	/**
	 * 守护的贡献
	 */
	public TextView valueView;

	/**
	 * GuardianListAdapter hides this on the last row and changes its background for non-VIP lists.
	 */
	public View dividerView;

	public GuardianListUtil$KnightHolder(GuardianListUtil guardianlistutil, View mView) {
		avatarView = (RoundedImageView) mView
				.findViewById(2131625065);
		nameView = (TextView) mView
				.findViewById(2131625066);
		rankView = (TextView) mView
				.findViewById(2131625083);
		vipTag = (TextView) mView.findViewById(2131625084);
		valueView = (TextView) mView.findViewById(2131625085);
		badgeImage = (AutoAttachRecyclingImageView) mView.findViewById(2131625079);
		dividerView = (View) mView.findViewById(2131625086);
	}

}
