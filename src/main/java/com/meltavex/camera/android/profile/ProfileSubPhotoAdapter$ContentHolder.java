/*
 * Builds one cell for the profile photo grid. The constructor inflates profile_subphoto_layout
 * through the owning adapter's inflater, makes the background transparent, and looks up the child
 * views once so the adapter can rebind them when the cell is reused. The public fields are the
 * views the adapter fills for each item. The header, title, icon and avatar views are hidden and
 * stay private, so a cell shows only the photo frame, the image and the caption area.
 */
package com.meltavex.camera.android.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.discover.DiscoverContentHeadView;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.newsfeed.binder.RenrenFrameLayout;
import com.meltavex.camera.android.view.IconImageView;

public class ProfileSubPhotoAdapter$ContentHolder {
	public View rootView;
	public RenrenFrameLayout photoFrame;
	public IconImageView photoImage;
	public LinearLayout bottomLayout;
	public TextView descriptionText;

	private ProfileSubPhotoAdapter adapter;
	private ImageView iconView;
	private TextView titleView;
	private DiscoverContentHeadView headView;
	private AutoAttachRecyclingImageView avatarView;

	public ProfileSubPhotoAdapter$ContentHolder(ProfileSubPhotoAdapter theAdapter) {
		adapter = theAdapter;
		// Inflating with a null parent gives the root no parent layout params; getView sets params
		// on photoFrame and bottomLayout instead.
		rootView = adapter.inflater.inflate(R.layout.profile_subphoto_layout, null);
		rootView.setBackgroundColor(adapter.activity.getResources().getColor(R.color.transparent));
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.fmd_imagebox);
		headView = (DiscoverContentHeadView) rootView.findViewById(R.id.header);
		photoFrame = (RenrenFrameLayout) rootView.findViewById(R.id.image_border_layout);
		photoImage = (IconImageView) rootView.findViewById(R.id.pic_box);
		headView.setVisibility(View.GONE);

		titleView = (TextView) rootView.findViewById(R.id.info_title);
		iconView = (ImageView) rootView.findViewById(R.id.info_icon);
		avatarView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.icon_view);
		avatarView.setVisibility(View.GONE);
		iconView.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		descriptionText = (TextView) rootView.findViewById(R.id.item_comment_text);
	}
}
