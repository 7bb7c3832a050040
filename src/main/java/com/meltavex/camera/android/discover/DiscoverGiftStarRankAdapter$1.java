/*
 * Handles a click on a rank row. A star with no stat records logs an op event and opens
 * MyGiftFragment; otherwise the star's detail page opens with its id and name.
 */
package com.meltavex.camera.android.discover;

import android.view.View;

import com.meltavex.camera.android.reward.MyGiftFragment;
import com.meltavex.camera.android.statisticsLog.OpLog;

class DiscoverGiftStarRankAdapter$1 implements View.OnClickListener {
	private DiscoverGiftStarRankAdapter adapter;
	private DiscoverGiftStarInfo info;

	DiscoverGiftStarRankAdapter$1(DiscoverGiftStarRankAdapter adapter,
			DiscoverGiftStarInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// Same empty test that bindHolder uses to show the gray picture.
		if (info.statRecords == null || info.statRecords.size() == 0) {
			OpLog.create("Bv").setSubType("Ab").commit();
			adapter.activity.startFragmentWithParams(MyGiftFragment.class,
					null, null);
		} else {
			DiscoverGiftStarDetailFragment.show(adapter.activity, info.id,
					info.name, 0);
		}
	}
}
