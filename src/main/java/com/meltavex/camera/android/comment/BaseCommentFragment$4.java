/*
 * Click listener with two roles. In dialog mode it pops the fragment. Otherwise it sends a watch
 * request for the fragment's userId, with true and the fragment's relationCallback.
 */
package com.meltavex.camera.android.comment;

import android.view.View;

import com.meltavex.camera.android.relation.RelationUtils;

class BaseCommentFragment$4 implements View.OnClickListener {
	private BaseCommentFragment fragment;

	BaseCommentFragment$4(BaseCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (this.fragment.isDialog) {
			this.fragment.getBaseActivity().popFragment();
		} else {
			// Outside dialog mode, a fragment without a watch button ignores the click.
			if (this.fragment.watchButton != null) {
				RelationUtils.requestWatch(this.fragment.getBaseActivity(),
						this.fragment.userId,
						true, this.fragment.relationCallback,
						"3G_ANDROID_DISCCONTENT_TERMINALMENU");
			}
		}
	}
}
