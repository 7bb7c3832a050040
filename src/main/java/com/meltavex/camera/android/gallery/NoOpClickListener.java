/*
 * Click listener that consumes clicks with no effect; its constructor ignores the activity it is
 * given.
 */
package com.meltavex.camera.android.gallery;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    private GalleryActivity activity;

    NoOpClickListener(GalleryActivity activity) {}

    @Override
    public void onClick(View v) {}
}
