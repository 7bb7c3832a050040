/*
 * Downloads one gossip icon off the UI thread and shows it on the UI thread. The single parameter
 * "1", "2" or "3" picks which of the fragment's three icon URLs doInBackground fetches. Returning
 * that same string lets onPostExecute pick the matching ImageView.
 */
package com.meltavex.camera.android.friends;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class FriendsContentsFragment$LongTimeTask extends AsyncTask<String, Integer, String> {

	private FriendsContentsFragment fragment;
	private Bitmap downloadedBitmap = null;

	private FriendsContentsFragment$LongTimeTask(
			FriendsContentsFragment fragment) {
		this.fragment = fragment;
	}

	FriendsContentsFragment$LongTimeTask(FriendsContentsFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	protected String doInBackground(String... params) {

		if (params[0].equals("1")) {
			downloadedBitmap = FriendsContentsFragment
					.downloadBitmap(fragment.gossipIconUrls[0]);
		}
		if (params[0].equals("2")) {
			downloadedBitmap = FriendsContentsFragment
					.downloadBitmap(fragment.gossipIconUrls[1]);
		}
		if (params[0].equals("3")) {
			downloadedBitmap = FriendsContentsFragment
					.downloadBitmap(fragment.gossipIconUrls[2]);
		}

		return params[0];

	}

	@Override
	protected void onPostExecute(String result) {
		// A failed download leaves the bitmap null, so the icon keeps its current image; any
		// parameter other than "1" to "3" downloads and shows nothing.
		if (result.equals("1") && downloadedBitmap != null) {
			fragment.gossipIcon1.setImageBitmap(downloadedBitmap);
		}
		if (result.equals("2") && downloadedBitmap != null) {
			fragment.gossipIcon2.setImageBitmap(downloadedBitmap);
		}
		if (result.equals("3") && downloadedBitmap != null) {
			fragment.gossipIcon3.setImageBitmap(downloadedBitmap);
		}
	}
}
