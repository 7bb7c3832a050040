/*
 * Click listener that opens the like list, passing the text of the fragment's likeData as it
 * stands at click time.
 */
package com.meltavex.camera.android.comment;

import android.view.View;

import com.meltavex.camera.android.like.LikeListFragment;

class BaseCommentFragment$9 implements View.OnClickListener {
	private BaseCommentFragment fragment;

	BaseCommentFragment$9(BaseCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		LikeListFragment.openLikeList(this.fragment.getBaseActivity(),
				this.fragment.likeData.getText());
	}
}
