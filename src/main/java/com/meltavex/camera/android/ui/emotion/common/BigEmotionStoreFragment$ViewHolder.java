/*
 * View lookups for one store list row, stored as the row's tag by the adapter.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public class BigEmotionStoreFragment$ViewHolder {
	public View itemView;
	//表情封面
	public AutoAttachRecyclingImageView image;
	//表情名称
	public TextView nameView;
	//VIP标志
	public ImageView vipBadge;
	//表情描述
	public TextView summaryView;
//未下载的显示
	public TextView actionButton;
	
	public LinearLayout downloadingLayout;
	
	/**
	 * The container's layout width is the full track; the adapter scales progressBar's width
	 * within it.
	 */
	public FrameLayout progressContainer;
	public ImageView progressBar;
	
//已下载的显示
	public LinearLayout installedLayout;
	
	/**
	 * Exactly one of the two dividers is visible, and the last row shows lastDividerLayout.
	 */
	public LinearLayout dividerLayout;
	public LinearLayout lastDividerLayout;
}
