/*
 * Declares one no-argument callback; the adapter's second constructor stores an implementation.
 */
package com.meltavex.camera.android.live;

public interface LiveAggregateHotItemAdapter$IUnLoginClickHeadViewCallBack {
    void onUnLoginHeadClick();
}
