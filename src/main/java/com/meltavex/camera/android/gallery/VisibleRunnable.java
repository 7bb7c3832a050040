/*
 * Runnable that makes the activity visible, unless the activity reference is null or the activity
 * is finishing.
 */
package com.meltavex.camera.android.gallery;

class VisibleRunnable implements Runnable {
    private GalleryActivity activity;

    VisibleRunnable(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity != null && !activity.isFinishing()) {
            activity.setVisible(true);
        }
    }
}
