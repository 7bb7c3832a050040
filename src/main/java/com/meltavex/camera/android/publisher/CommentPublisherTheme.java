/*
 * Sets up the input publisher fragment's views for comments and returns a click listener; applyTo
 * must run first, because the listener uses the fragment it stores.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

public class CommentPublisherTheme extends PublisherTheme {
	private InputPublisherViews inputViews;
	InputPublisherFragment fragment;
	@Override
	public final void applyTo(InputPublisherFragment fragment) {
		inputViews = fragment.views;
		this.fragment = fragment;
		inputViews.syncDivider.setVisibility(View.INVISIBLE);
		if (this.fragment.mType == 4) {
			inputViews.atButton.setVisibility(View.GONE);
		} else {
			inputViews.atButton.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public final View.OnClickListener createClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 4 skips the friend picker, matching the hidden @ button; submitMain runs in
				// every case.
				if (fragment.mType != 4) {
					fragment.openAtFriends();
				}
				fragment.submitMain();
			}
		};
	}
}
