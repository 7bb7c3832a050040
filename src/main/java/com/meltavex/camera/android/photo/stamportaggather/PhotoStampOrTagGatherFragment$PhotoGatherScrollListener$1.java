/*
 * Runnable that tells the scroll listener's adapter its data changed so the bound list redraws. It
 * uses whichever adapter the listener holds at the moment it runs.
 */
package com.meltavex.camera.android.photo.stamportaggather;

class PhotoStampOrTagGatherFragment$PhotoGatherScrollListener$1 implements Runnable {
    private PhotoStampOrTagGatherFragment$PhotoGatherScrollListener listener;

    PhotoStampOrTagGatherFragment$PhotoGatherScrollListener$1(PhotoStampOrTagGatherFragment$PhotoGatherScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.adapter.notifyDataSetChanged();
    }
}
