/*
 * Click listener that captures one user's id and name and, on click, opens that user's profile
 * through `UserFragment2.openProfile` using the owning adapter's activity.
 */
package com.meltavex.camera.android.ui.base;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.profile.UserFragment2;

class RBaseAdapter$1 implements View.OnClickListener {
	private long userId;
	private String userName;
	private RBaseAdapter adapter;

	RBaseAdapter$1(RBaseAdapter adapter, final long userId, final String userName) {
		this.adapter = adapter;
		this.userId = userId;
		this.userName = userName;
	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		b.putLong("uid", userId);
		b.putString("name", userName);
		UserFragment2.openProfile(adapter.activity, userId,
				userName);
	}
}
