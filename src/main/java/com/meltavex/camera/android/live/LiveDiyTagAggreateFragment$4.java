/*
 * Pull-down list callbacks that reload without the overlay: load-more keeps the current page,
 * which the success path already advanced, while refresh restarts from page 1.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.view.ScrollOverListView;

class LiveDiyTagAggreateFragment$4 implements ScrollOverListView.OnPullDownListener {
	private LiveDiyTagAggreateFragment fragment;

	LiveDiyTagAggreateFragment$4(LiveDiyTagAggreateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadMore() {
    	fragment.refreshing = false;
        fragment.loadData(false);
	}
	@Override
	public final void onRefresh() {
        fragment.refreshing = true;
        fragment.page = 1;
        fragment.loadData(false);
	}
	
}
