/*
 * Click listener that opens the gift ranking for the fragment's source id and comment type. Both
 * are read at click time, not when the listener is built.
 */
package com.meltavex.camera.android.comment;

import android.view.View;

import com.meltavex.camera.android.gift.ui.GiftRankingFragment;

class BaseCommentFragment$35 implements View.OnClickListener {
	private BaseCommentFragment fragment;

	BaseCommentFragment$35(BaseCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GiftRankingFragment.show(
				this.fragment.mActivity,
				this.fragment.getSourceId(),
				this.fragment.getCommentType());
	}
}
