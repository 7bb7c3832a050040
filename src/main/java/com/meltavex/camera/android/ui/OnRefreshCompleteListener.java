/*
 * Callback with a single no-argument method signalling that a refresh has completed.
 */
package com.meltavex.camera.android.ui;

public interface OnRefreshCompleteListener {
    public void onRefreshComplete();
}
