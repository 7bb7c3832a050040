/*
 * Listener that swaps the menu button for the progress bar while a profile refresh runs. When
 * refreshing starts, the menu is hidden and its click listener is removed so taps do nothing. When
 * refreshing ends, the bar is set GONE and the fragment becomes the click handler again.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

class ProfileFragment$2
	implements ProfileRefreshListener
{
	private ProfileFragment fragment;

	ProfileFragment$2(ProfileFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onRefreshStateChanged(boolean refreshing)
	{
		if (refreshing) {
			this.fragment.menuButton.setVisibility(View.INVISIBLE);
			this.fragment.progressBar.setVisibility(View.VISIBLE);
			this.fragment.menuButton.setOnClickListener(null);
			return;
		}
		this.fragment.progressBar.setVisibility(View.GONE);
		this.fragment.menuButton.setVisibility(View.VISIBLE);
		this.fragment.menuButton.setOnClickListener(this.fragment);
	}
}
