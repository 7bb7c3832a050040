/*
 * Holds the widgets of one tag list row as public fields and has no behaviour of its own; whoever
 * inflates the row assigns them.
 */
package com.meltavex.camera.android.live;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.RoundedImageView;

public class LiveDiyTagHolder {

	public RoundedImageView avatarImage;
	public TextView nameText;
	public TextView descriptionText;
	public TextView countText;
	public TextView statusText;
	public View footerView;
	public View dividerView;
	public RoundedImageView coverImage;
	public LinearLayout tagLayout;
	
}
