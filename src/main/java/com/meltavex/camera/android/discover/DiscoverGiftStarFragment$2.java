package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.view.ScrollOverListView;

/**
 * Refresh sets loadingMore so addStars clears before adding; load-more clears it so rows are
 * appended. Both send the same request.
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
		fragment.loadingMore = false;
		fragment.requestData();
    }
}
