/*
 * Runnable posted by BaseCommentFragment$30$1 that sets the fragment's head URL on the UI thread,
 * reaching the fragment through two owner links.
 */
package com.meltavex.camera.android.comment;

class BaseCommentFragment$30$1$1 implements Runnable {
	private String headUrl;
	private BaseCommentFragment$30$1 owner;

	BaseCommentFragment$30$1$1(BaseCommentFragment$30$1 base, String head) {
		this.owner = base;
		this.headUrl = head;
	}

	@Override
	public void run() {
		this.owner.owner.fragment.setHeadUrl(this.headUrl);
	}
}
