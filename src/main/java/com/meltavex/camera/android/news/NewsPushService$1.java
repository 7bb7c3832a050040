/*
 * Background task that runs the static talk-connection routine once and returns nothing.
 */
package com.meltavex.camera.android.news;

import com.meltavex.camera.android.gallery.AsyncTask;

final class NewsPushService$1 extends AsyncTask<Void, Void, Void> {
	@Override
	protected final Void doInBackground(Void... params) {

		NewsPushService.connectTalk();
		return null;
	}
}
