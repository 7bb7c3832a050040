/*
 * Loads the greet list rows from the local store in the background. It then gives them to the
 * activity's adapter and updates the empty view.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.android.dao.GreetDAO;
import com.meltavex.camera.android.gallery.AsyncTask;

class GreetListActivity$AccessDbTask extends AsyncTask<Void, Void, Void> {
	
	private GreetListActivity activity;
	
	GreetListActivity$AccessDbTask(GreetListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		// Stored on the activity so that onGreetDelete can later remove entries from the same
		// list.
		activity.greetItems = GreetDAO.getGreetListItems(activity);
		
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		activity.adapter.setData(activity.greetItems);
		activity.updateEmptyView();
		
		super.onPostExecute(result);
	}
}
