/*
 * Caches an image, five text views and a button found by id in an inflated card view, so callers
 * can fill them without repeated lookups.
 */
package com.meltavex.camera.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;

class FlipAdLayout$PersonViewHolder {
	AutoAttachRecyclingImageView imageView;
	TextView nameView;
	TextView genderView;
	TextView statusView;
	TextView descView;
    TextView infoView;
	Button actionButton;

	public FlipAdLayout$PersonViewHolder(View view) {
		// The image and action button use the same ids as the other view holder, so both card
		// layouts share those two ids.
		imageView = (AutoAttachRecyclingImageView) view.findViewById(2131626237);
		nameView = (TextView) view.findViewById(2131624974);
		genderView = (TextView) view.findViewById(2131626270);
		statusView = (TextView) view.findViewById(2131626271);
		descView = (TextView) view.findViewById(2131626272);
        infoView = (TextView) view.findViewById(2131626273);
		actionButton = (Button) view.findViewById(2131626242);
	}
}
