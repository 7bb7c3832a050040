/*
 * Sends the request for a group's next stamps when its more cell is tapped, with at most one
 * request in flight at a time.
 */
package com.meltavex.camera.android.publisher.photo.stamp.lib;

import android.view.View;

import com.meltavex.camera.android.service.ServiceProvider;

class StampCategoryFragment$GridViewAdapter$2 implements View.OnClickListener {
    final StampCategoryFragment$GridViewAdapter adapter;

    StampCategoryFragment$GridViewAdapter$2(StampCategoryFragment$GridViewAdapter gridViewAdapter) {
        this.adapter = gridViewAdapter;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.canLoadMore.get()) {
            this.adapter.canLoadMore.set(false);
            // The array holds the number of stamps already listed and 9; for example, a group
            // trimmed to 8 asks with {8, 9}.
            ServiceProvider.getChartListByGroup(new StampCategoryFragment$GridViewAdapter$2$1(this),
                    this.adapter.group.createTime, false,
                    new int[]{this.adapter.stamps.size(), 9});
        }
    }
}
