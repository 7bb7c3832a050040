/*
 * Positive-button listener for the deleted-item dialog. A click pops the current fragment off the
 * base activity.
 */
package com.meltavex.camera.android.comment;

import android.view.View;

class BaseCommentFragment$33$1 implements View.OnClickListener {
	private BaseCommentFragment$33 owner;

	BaseCommentFragment$33$1(BaseCommentFragment$33 base) {
		this.owner = base;
	}

	@Override
	public void onClick(View dialog) {
		this.owner.fragment.getBaseActivity().popFragment();
	}
}
