/*
 * Click listener for the back button: it sets the activity result from the empty-view state, then
 * closes the activity.
 */
package com.meltavex.camera.android.news;

import android.view.View;

class GreetListActivity$1 implements View.OnClickListener {
	
	private GreetListActivity activity;
	
	GreetListActivity$1(GreetListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithResult();
		
		activity.finish();
	}
}
