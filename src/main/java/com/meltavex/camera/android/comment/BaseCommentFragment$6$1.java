/*
 * Runnable that refreshes the fragment's like header on the UI thread after BaseCommentFragment$6
 * has rebuilt headItems.
 */
package com.meltavex.camera.android.comment;

class BaseCommentFragment$6$1 implements Runnable {
	private BaseCommentFragment$6 owner;

	BaseCommentFragment$6$1(BaseCommentFragment$6 base) {
		this.owner = base;
	}

	@Override
	public void run() {
		this.owner.fragment.updateLikeHeader();
	}
}
