/*
 * Callback interface covering refresh start, end and cancellation, plus a separate dismissal
 * event.
 */
package com.meltavex.camera.android.newsfeed;

public interface NewsfeedContentFragment$NewsFeedFragmentListener{
	public void onRefreshStart();
	public void onRefreshEnd();
	public void onRefreshCancel();
	public void onDismiss();
}
