/*
 * Callback interface with six no-argument methods covering refresh, pull, load-more and reset
 * events.
 */
package com.meltavex.camera.android.ui;

public interface OnRefreshListener {
    public void onRefreshing();

    public void onRefreshStart();

    public void onFooterPull();

    public void onHeaderPull();

    public void onLoadingMore();

    public void reset();
}
