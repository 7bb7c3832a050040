/*
 * Runnable posted by BaseCommentFragment$3 that hands one relation status to the fragment through
 * BaseCommentFragment.access$3400 on the UI thread.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.relation.RelationStatus;

class BaseCommentFragment$3$1 implements Runnable {
	private RelationStatus status;
	private BaseCommentFragment$3 listener;

	BaseCommentFragment$3$1(BaseCommentFragment$3 base, RelationStatus status) {
		listener = base;
		this.status = status;
	}

	@Override
	public void run() {
		BaseCommentFragment.access$3400(listener.fragment, status);
	}
}
