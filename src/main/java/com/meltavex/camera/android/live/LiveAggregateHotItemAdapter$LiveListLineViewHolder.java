/*
 * Holds the two cell controllers of a paired list row and the right-hand container, which getView
 * hides when a row has only one item.
 */
package com.meltavex.camera.android.live;

import android.view.ViewGroup;

public class LiveAggregateHotItemAdapter$LiveListLineViewHolder {
    private LiveAggregateHotItemAdapter owner;
    public LiveAggregateHotViewCtrl leftCell;
    public LiveAggregateHotViewCtrl rightCell;
    public ViewGroup lineContainer;
    public ViewGroup rightContainer;

    public LiveAggregateHotItemAdapter$LiveListLineViewHolder(LiveAggregateHotItemAdapter adapter) {
    }
}
