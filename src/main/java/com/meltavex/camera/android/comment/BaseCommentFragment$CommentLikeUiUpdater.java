/*
 * Like-state updater tied to one fragment. It passes the like data and base fragment to
 * AbsLikeUiUpdater, with null as the second argument.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.like.AbsLikeUiUpdater;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;

class BaseCommentFragment$CommentLikeUiUpdater extends AbsLikeUiUpdater {
	final BaseCommentFragment fragment;

	BaseCommentFragment$CommentLikeUiUpdater(
			BaseCommentFragment fragment, LikeData data,
			BaseFragment baseFragment) {
		super(data, null, baseFragment);
		this.fragment = fragment;
	}

	@Override
	public final void setLiked(boolean singleUpdate) {
		// The parent's setLiked completes before the header and publisher refresh is posted to the
		// UI thread.
		super.setLiked(singleUpdate);
		runOnUiThread(new BaseCommentFragment$CommentLikeUiUpdater$1(this));
	}
}
