/*
 * Runnable that calls the fragment's onDataLoaded on the UI thread after a data reply passes
 * noError.
 */
package com.meltavex.camera.android.comment;

class BaseCommentFragment$31$1 implements Runnable {
	private BaseCommentFragment$31 owner;

	BaseCommentFragment$31$1(BaseCommentFragment$31 base) {
		this.owner = base;
	}

	@Override
	public void run() {
		this.owner.fragment.onDataLoaded();
	}
}
