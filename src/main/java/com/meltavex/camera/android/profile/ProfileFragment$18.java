/*
 * Runnable that refreshes the profile header. It caps the name view's width, then uses
 * ProfileIconUtils to write the name with its icons and the gender-and-birthday info line. It
 * shows the bottom bar unless the user status is 6 or 7.
 */
package com.meltavex.camera.android.profile;

import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class ProfileFragment$18 implements Runnable {
	private ProfileFragment fragment;

	ProfileFragment$18(ProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		int nameTextViewWidth = 0;
		// The user's own profile reserves 50 dp beside the name, and other profiles reserve 115
		// dp. For example, with a 1080 px portrait width and 3 px per dp, the cap is 930 px or 735
		// px.
		if (this.fragment.isSelf) {
			nameTextViewWidth = Variables.screenWidthForPortrait
					- Methods.dpToPx((int) 50);
		} else {
			nameTextViewWidth = Variables.screenWidthForPortrait
					- Methods.dpToPx((int) 115);
		}
		// With an empty name, the max width is left unchanged.
		if (!TextUtils.isEmpty(this.fragment.profileModel.user_name)) {
			this.fragment.nameTextView
					.setMaxWidth(nameTextViewWidth);
		}
		ProfileIconUtils.getInstance();
		ProfileIconUtils.setNameWithIcons(this.fragment.nameTextView,
				this.fragment.profileModel);
		ProfileIconUtils.getInstance().setInfoText(this.fragment.profileModel.gender,
				this.fragment.profileModel.birthday,
				this.fragment.infoTextView);
		if (((this.fragment.profileModel.userStatus == 6) || (this.fragment.profileModel.userStatus == 7))) {
			this.fragment.setBottomBarVisible(false);
		} else {
			this.fragment.setBottomBarVisible(true);
		}
	}
}
