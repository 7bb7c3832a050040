/*
 * Reloads one user's greets off the main flow: it marks them read on the server, clears their
 * latest marker and reads them back from the local store. When that finishes, it ends any
 * pull-to-refresh in progress and hands the items to the fragment's adapter.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.android.dao.GreetDAO;
import com.meltavex.camera.android.gallery.AsyncTask;
import com.meltavex.camera.android.service.ServiceProvider;

class GreetDetailFragment$LoadGreetsTask extends AsyncTask<Void, Void, Void> {
	
	private GreetDetailFragment fragment;
	
	GreetDetailFragment$LoadGreetsTask(GreetDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		ServiceProvider.readNewsByIds(null, GreetDAO.getGreetIdsByUserId(fragment.activity, fragment.userId));
		GreetDAO.clearLatestByUserId(fragment.activity, fragment.userId);

		// The result is left on the fragment rather than returned, and onPostExecute reads it from
		// there.
		fragment.greets = GreetDAO.getNewsByUserId(fragment.activity, fragment.userId);

		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		// Only a load started by a pull gesture has a refresh animation to stop; a load started
		// from onAnimationStart leaves refreshing false.
		if (fragment.refreshing) {
			fragment.mListView.refreshComplete();
			
			fragment.refreshing = false;
		}
		fragment.adapter.setData(fragment.greets);
		super.onPostExecute(result);
	}
}
