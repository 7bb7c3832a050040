/*
 * Holds the views of one common-publisher row so the adapter looks them up once, when the row is
 * inflated, and reuses them through the row's tag afterwards.
 */
package com.meltavex.camera.android.profile;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

public class CommonPubsFragment$ViewHolder
{
	private CommonPubsFragment fragment;
	public RoundedImageView avatar;
	public AutoAttachRecyclingImageView badge;
	public TextView name;
	public TextView accountName;
	private LinearLayout container;
	public TextView description;

	 public CommonPubsFragment$ViewHolder(CommonPubsFragment fragment)
	    {
	    }
}
