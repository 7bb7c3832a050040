/*
 * Callback that LiveGiftMallFragment$12 calls with a count tag's position when a new tag becomes
 * selected.
 */
package com.meltavex.camera.android.live;

public interface LiveGiftMallFragment$IMultipleGiftListener {
    void onNumTagSelected(int position);
}
