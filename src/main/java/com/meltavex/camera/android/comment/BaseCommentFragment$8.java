/*
 * Click listener whose only action is to call the fragment's onLoadMore.
 */
package com.meltavex.camera.android.comment;

import android.view.View;

class BaseCommentFragment$8 implements View.OnClickListener {
	private BaseCommentFragment fragment;

	BaseCommentFragment$8(BaseCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.onLoadMore();
	}
}
