package com.meltavex.camera.android.publisher.photo.stamp.lib;

import com.meltavex.camera.android.publisher.photo.stamp.Stamp;

import java.util.List;

/**
 * Appends a page of stamps, with the group's isNew, and refreshes the grid on the UI thread.
 */
class StampCategoryFragment$GridViewAdapter$1 implements Runnable {
    private StampCategoryFragment$GridViewAdapter adapter;
    private List<Stamp> list;
    private boolean hasMore;

    StampCategoryFragment$GridViewAdapter$1(StampCategoryFragment$GridViewAdapter gridViewAdapter,
            List<Stamp> list, boolean hasMore) {
        this.adapter = gridViewAdapter;
        this.list = list;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        this.adapter.stamps.addAll(this.list);
        this.adapter.group.isNew = this.hasMore;
        this.adapter.notifyDataSetChanged();
    }
}
