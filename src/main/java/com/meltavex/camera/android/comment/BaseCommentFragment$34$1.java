/*
 * Runnable that passes the fragment's championInfo to BaseCommentFragment.access$3700 on the UI
 * thread, after BaseCommentFragment$34 has stored it.
 */
package com.meltavex.camera.android.comment;

class BaseCommentFragment$34$1 implements Runnable {
	private BaseCommentFragment$34 owner;

	BaseCommentFragment$34$1(BaseCommentFragment$34 base) {
		this.owner = base;
	}

	@Override
	public void run() {
		BaseCommentFragment.access$3700(this.owner.fragment,
				this.owner.fragment.championInfo);
	}
}
