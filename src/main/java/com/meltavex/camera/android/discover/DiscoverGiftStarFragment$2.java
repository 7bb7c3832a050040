package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.view.ScrollOverListView;

/**
 * Refresh and load-more both set loadingMore so addStars clears before adding: both send the same
 * request, which has no offset and answers the whole rank.
 */
class DiscoverGiftStarFragment$2 implements ScrollOverListView.OnPullDownListener {
	private DiscoverGiftStarFragment fragment;

	DiscoverGiftStarFragment$2(DiscoverGiftStarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		fragment.loadingMore = true;
		fragment.requestData();
	}

	@Override
	public final void onLoadMore() {
		fragment.loadingMore = true;
		fragment.requestData();
    }
}
