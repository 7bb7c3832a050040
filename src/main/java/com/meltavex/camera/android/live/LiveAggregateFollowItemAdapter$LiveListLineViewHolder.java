/*
 * Holds one row of the follow list: a left and a right LiveAggregateHotViewCtrl, plus the right
 * half's container, which the adapter hides when the row has one item.
 */
package com.meltavex.camera.android.live;

import android.view.ViewGroup;

/**
 * 行视图holder类
 */
public class LiveAggregateFollowItemAdapter$LiveListLineViewHolder {

    public LiveAggregateHotViewCtrl leftCtrl;
    public LiveAggregateHotViewCtrl rightCtrl;
    public ViewGroup unusedContainer;//标题部分
    public ViewGroup rightContainer;

    private LiveAggregateFollowItemAdapter adapter;

    public LiveAggregateFollowItemAdapter$LiveListLineViewHolder(LiveAggregateFollowItemAdapter adapter) {
    }
}
