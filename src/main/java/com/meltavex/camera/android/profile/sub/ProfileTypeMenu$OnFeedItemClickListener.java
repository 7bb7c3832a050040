/*
 * Receives the key of the feed type chosen in the menu.
 */
package com.meltavex.camera.android.profile.sub;

public interface ProfileTypeMenu$OnFeedItemClickListener {
	void onFeedTypeSelected(String feedType);
}
