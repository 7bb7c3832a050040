/*
 * Callback interface with one method, onRefresh, taking a boolean toEnd.
 */
package com.meltavex.camera.android.profile;

public interface ProfileRefreshListener {
    public void onRefresh(boolean toEnd);
}
