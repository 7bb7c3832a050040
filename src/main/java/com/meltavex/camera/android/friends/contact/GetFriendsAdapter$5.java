/*
 * Click handler for action buttons in the APPLY_WATCH state. Each click shows a toast from a
 * string resource and changes nothing else.
 */
package com.meltavex.camera.android.friends.contact;

import android.view.View;

import com.meltavex.camera.android.relation.RelationUtils;

final class GetFriendsAdapter$5 implements View.OnClickListener {
	private GetFriendsAdapter adapter;

	GetFriendsAdapter$5(GetFriendsAdapter adapter) {
	}

	@Override
	public void onClick(View v) {
		RelationUtils.showToast(2131428667);
	}
}
