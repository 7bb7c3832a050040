/*
 * Click listener bound to one user's id, name and head URL, fixed when it is built. A click opens
 * that user's profile through UserFragment2.show.
 */
package com.meltavex.camera.android.comment;

import android.view.View;

import com.meltavex.camera.android.profile.UserFragment2;

class BaseCommentFragment$32 implements View.OnClickListener {
	private BaseCommentFragment fragment;
	private long userId;
	private String userName;
	private String headUrl;

	BaseCommentFragment$32(BaseCommentFragment fragment, long userId,
			String userName, String headUrl) {
		this.fragment = fragment;
		this.userId = userId;
		this.userName = userName;
		this.headUrl = headUrl;
	}

	@Override
	public void onClick(View v) {
		// A user id of 0 makes the click do nothing.
		if (userId != 0) {
			UserFragment2.show(fragment.getBaseActivity(), userId, userName, headUrl);
		}
	}
}
