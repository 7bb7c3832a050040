/*
 * Click handler with an empty body, attached to action buttons in the SINGLE_WATCH state so that
 * their clicks do nothing.
 */
package com.meltavex.camera.android.friends.contact;

import android.view.View;

final class GetFriendsAdapter$4 implements View.OnClickListener {
	private GetFriendsAdapter adapter;
	
	GetFriendsAdapter$4(GetFriendsAdapter adapter) {
	}

	@Override
	public void onClick(View v) {
	}
}
