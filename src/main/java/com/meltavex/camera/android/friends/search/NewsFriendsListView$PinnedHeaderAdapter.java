/*
 * Adapter contract for a pinned header: it reports one of three states per position and fills in
 * the header view.
 */
package com.meltavex.camera.android.friends.search;

import android.view.View;

public interface NewsFriendsListView$PinnedHeaderAdapter {
	int PINNED_HEADER_GONE = 0;
	int PINNED_HEADER_VISIBLE = 1;
	int PINNED_HEADER_PUSHED_UP = 2;

	void configurePinnedHeader(View header, int position);
	
	int getPinnedHeaderState(int section);
}
