/*
 * Click listener that records a statistics event and then opens a photographer's profile page,
 * using the id, name and head URL from the PhotographerMoudle it was built with. The fragment
 * argument is not kept.
 */
package com.meltavex.camera.android.profile.photographerPlan;

import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;

/**
 * 添加去摄影师个人页面的监听
 */
class PhotographerFragment$ToNameCardListtener implements View.OnClickListener {

	private PhotographerMoudle moudle;

	public PhotographerFragment$ToNameCardListtener(PhotographerFragment fragment, PhotographerMoudle moudle) {
		this.moudle = moudle;
	}

	@Override
	public void onClick(View v) {

		// A TextView click logs sub-code "2" and any other view logs "1". The adapter attaches
		// this one listener class to both the name text and the avatar.
		if (v instanceof TextView) {

			StatisticsManager.logPhotographerPlan("3","2");
			
		} else {
			
			StatisticsManager.logPhotographerPlan("3","1");
		}

		UserFragment2.openProfileWithHead(RenrenApplication.getContext(), moudle.photographerId, moudle.name,
				moudle.head_url);
	}

};
