/*
 * Runnable posted after a like change. It first refreshes the fragment's like header, then asks
 * the fragment's publisher to update its like state.
 */
package com.meltavex.camera.android.comment;

class BaseCommentFragment$CommentLikeUiUpdater$1 implements Runnable {
	private BaseCommentFragment$CommentLikeUiUpdater updater;

	BaseCommentFragment$CommentLikeUiUpdater$1(
			BaseCommentFragment$CommentLikeUiUpdater base) {
		this.updater = base;
	}

	@Override
	public void run() {
		this.updater.fragment.updateLikeHeader();
		this.updater.fragment.getPublisher().updateLikeState();
	}
}
