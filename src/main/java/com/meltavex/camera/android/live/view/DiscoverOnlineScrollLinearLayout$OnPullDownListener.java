/*
 * Callback the layout invokes once a requested refresh's header has settled open.
 */
package com.meltavex.camera.android.live.view;

public interface DiscoverOnlineScrollLinearLayout$OnPullDownListener {
    public void onRefreshDone();
}
