/*
 * Callback that a load-more footer calls when it starts loading more items.
 */
package com.meltavex.camera.android.view;

public interface LoadMoreViewItem$onLoadListener {
	public void onLoadMore();
}
