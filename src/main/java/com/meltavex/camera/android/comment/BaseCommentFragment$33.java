/*
 * Handles an item that turns out to be deleted. It changes the title bar's visibility and marks
 * the fragment deleted. It then shows a one-button dialog titled comment_already_deleted, whose
 * button pops the fragment.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

class BaseCommentFragment$33 implements Runnable {
	final BaseCommentFragment fragment;

	BaseCommentFragment$33(BaseCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.getTitleBarView().setVisibility(8);
		// Set before the dialog appears, so isDeleted is already true while the dialog is up.
		this.fragment.isDeleted = true;
		RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(
				this.fragment.getBaseActivity())
				.setTitle(NewsfeedUtils.getString(R.string.comment_already_deleted))
				.setPositiveButton("确定", new BaseCommentFragment$33$1(this))
				.create();
		// Dismissal pops the fragment only when shouldExitOnDismiss is set, while the positive
		// button always pops it.
		dialog.setOnDismissListener(new BaseCommentFragment$33$2(this));
		dialog.setAutoDismiss(false);
		dialog.show();
	}
}
