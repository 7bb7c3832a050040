package com.meltavex.camera.android.chat;

import android.view.View;
import android.widget.AbsListView;

/**
 * Releases the images of a chat row when the list moves it to its scrap heap.
 */
class ChatContentFragment$31 implements AbsListView.RecyclerListener {
	private final ChatContentFragment fragment;

	ChatContentFragment$31(ChatContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		ChatContentFragment.recycleViewTree(view);
	}
}
