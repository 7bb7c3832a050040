/*
 * Holds the two views of one grid cell, a recycling head image and a name label, which ViewMapUtil
 * fills from the ViewMapping annotations.
 */
package com.meltavex.camera.android.friends;

import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.utils.ViewMapping;

@ViewMapping(2130968836)
public class ImportFriendsHeadImageFragment$ViewHolder{
	
	@ViewMapping(R.id.head_image_view)
	AutoAttachRecyclingImageView headImage ;
	
	@ViewMapping(R.id.user_name_text)
	TextView userName;
	
}
