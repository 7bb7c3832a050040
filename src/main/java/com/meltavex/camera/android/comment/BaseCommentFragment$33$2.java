/*
 * On dismissal of the deleted-item dialog, pops the current fragment only when the fragment's
 * shouldExitOnDismiss flag is set. Otherwise the fragment stays.
 */
package com.meltavex.camera.android.comment;

import android.content.DialogInterface;

class BaseCommentFragment$33$2 implements DialogInterface.OnDismissListener {
	private BaseCommentFragment$33 owner;

	BaseCommentFragment$33$2(BaseCommentFragment$33 base) {
		this.owner = base;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (this.owner.fragment.shouldExitOnDismiss) {
			this.owner.fragment.getBaseActivity().popFragment();
		}
	}
}
