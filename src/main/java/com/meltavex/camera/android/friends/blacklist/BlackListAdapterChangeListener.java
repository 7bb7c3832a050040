/*
 * Callback the adapter uses to report whether its list became empty.
 */
package com.meltavex.camera.android.friends.blacklist;

public interface BlackListAdapterChangeListener {
	public void onEmptyStateChanged(boolean isEmpty);
}
