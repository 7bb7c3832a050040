/*
 * Message publisher theme: applyTo hides and unchecks syncRenrenBox and makes the sync divider
 * invisible, and its click listener submits through fragment.submitMain, so applyTo must run first
 * to set fragment.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

public class MessagePublisherTheme extends PublisherTheme {

	private InputPublisherViews inputViews;
	InputPublisherFragment fragment;

	public MessagePublisherTheme() {
	}

	@Override
	public final void applyTo(InputPublisherFragment fragment) {
		this.inputViews = fragment.views;
		this.fragment = fragment;
		inputViews.syncRenrenBox.setVisibility(View.GONE);
		inputViews.syncRenrenBox.setChecked(false);
		inputViews.syncDivider.setVisibility(View.INVISIBLE);
	}

	@Override
	public final View.OnClickListener createClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fragment.submitMain();
			}
		};
	}
}
