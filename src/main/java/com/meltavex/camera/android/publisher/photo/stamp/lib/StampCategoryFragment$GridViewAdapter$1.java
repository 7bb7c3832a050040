package com.meltavex.camera.android.publisher.photo.stamp.lib;

/**
 * Refreshes the grid on the UI thread after stamps are appended.
 */
class StampCategoryFragment$GridViewAdapter$1 implements Runnable {
    private StampCategoryFragment$GridViewAdapter adapter;

    StampCategoryFragment$GridViewAdapter$1(StampCategoryFragment$GridViewAdapter gridViewAdapter) {
        this.adapter = gridViewAdapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
