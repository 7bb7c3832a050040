/*
 * Runnable posted by the stamp-list response handler when the all tab is chosen. It points both
 * the list view and the scroll listener at allAdapter so they stay in step.
 */
package com.meltavex.camera.android.photo.stamportaggather;

class PhotoStampOrTagGatherFragment$5$1 implements Runnable {
    private PhotoStampOrTagGatherFragment$5 callback;

    PhotoStampOrTagGatherFragment$5$1(PhotoStampOrTagGatherFragment$5 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.fragment.hotListView.setAdapter(this.callback.fragment.allAdapter);
        this.callback.fragment.scrollListener.setAdapter(this.callback.fragment.allAdapter);
    }
}
