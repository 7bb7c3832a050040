/*
 * Caches the container, image and title views of one honor row; the adapter fills these fields and
 * keeps the holder as the row's tag.
 */
package com.meltavex.camera.android.profile;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

public class HonorWallFragment$HonorListHolder
{
	private HonorWallFragment	owner;
	public FrameLayout	      container;
	public AutoAttachRecyclingImageView	picture;
	public TextView	          titleText;

	public HonorWallFragment$HonorListHolder(HonorWallFragment fragment) {
	}
}
