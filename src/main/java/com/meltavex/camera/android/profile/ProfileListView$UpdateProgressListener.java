package com.meltavex.camera.android.profile;

/**
 * onRefreshComplete clears progressCallbackSent, which enables one call per refresh cycle.
 */
public interface ProfileListView$UpdateProgressListener {
    /**
     * on progress only be called once when user pull down list view to a
     * proper distance
     */
    void onPullProgress();
}
