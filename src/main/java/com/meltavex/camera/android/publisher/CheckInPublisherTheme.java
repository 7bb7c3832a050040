/*
 * Configures an InputPublisherFragment for check-in posting: applyTo adjusts its views and passes
 * it the place from its arguments. The click listener from createClickListener uses the fragment
 * stored by applyTo, so applyTo must run first.
 */
package com.meltavex.camera.android.publisher;

import android.text.TextUtils;
import android.view.View;

public class CheckInPublisherTheme extends PublisherTheme{

	private InputPublisherViews inputViews;
	InputPublisherFragment fragment;
	@Override
	public final void applyTo(InputPublisherFragment fragment) {
		this.inputViews = fragment.views;
		this.fragment = fragment;
		inputViews.atButton.setVisibility(View.VISIBLE);
		// Hidden but checked, so syncing stays on without the user seeing the box.
		inputViews.syncRenrenBox.setVisibility(View.GONE);
		inputViews.syncRenrenBox.setChecked(true);
		
		String poiName=this.fragment.arguments.getString("poiname");
		String pid=this.fragment.arguments.getString("pid");
		// Bundle.getLong yields 0 for a missing key, so absent coordinates arrive as 0, never
		// null.
		Long latInMicrodegrees=this.fragment.arguments.getLong("lbs_checkin_lat");
		Long lonInMicrodegrees=this.fragment.arguments.getLong("lbs_checkin_lon");
		
		if (TextUtils.isEmpty(poiName)) {
			inputViews.syncDivider.setVisibility(View.INVISIBLE);
		}
		this.fragment.onPoiSelected(true, poiName, pid, latInMicrodegrees, lonInMicrodegrees);
		
	}
	
	@Override
	public final View.OnClickListener createClickListener(){
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the friend picker and then submits, in that order.
				fragment.openAtFriends();
				fragment.submitMain();
			}
		};
	}

}
