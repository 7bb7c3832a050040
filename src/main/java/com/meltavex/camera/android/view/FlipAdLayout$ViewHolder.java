/*
 * Caches a card's image, texts, button, audio and detail views, looked up once by id from the
 * given root. The line-limit Runnable reads its title, detail layout and content views, so those
 * ids must exist in the inflated layout.
 */
package com.meltavex.camera.android.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.ui.base.AudioComponentView;

class FlipAdLayout$ViewHolder {

	public FlipAdLayout$ViewHolder(View view) {

		imageView = (AutoAttachRecyclingImageView) view.findViewById(2131626237);
		titleView = (TextView) view.findViewById(2131626240);
		subtitleView = (TextView) view.findViewById(2131626241);

		// contentView is the text whose max lines the Runnable caps.
		contentView = (TextView) view.findViewById(2131626238);
		actionButton = (Button) view.findViewById(2131626242);
		linkView = (TextView) view.findViewById(2131626252);
		extraView = (TextView) view.findViewById(2131626253);
		audioView = (AudioComponentView) view.findViewById(2131626274);
		// When this layout is visible, it takes one line from the description's six-line budget.
		detailLayout = (LinearLayout) view.findViewById(2131624985);
	}

	LinearLayout detailLayout;
	AudioComponentView audioView;
	TextView extraView;

	TextView titleView;
	TextView linkView;
	TextView subtitleView;
	TextView contentView;
	AutoAttachRecyclingImageView imageView;

	Button actionButton;

}
