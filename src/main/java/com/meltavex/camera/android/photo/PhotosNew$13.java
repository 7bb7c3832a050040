/*
 * Click listener that calls the host's scrollToTop; PhotosNew$23 places it in its action menu.
 */
package com.meltavex.camera.android.photo;

import android.view.View;

class PhotosNew$13 implements View.OnClickListener {
    private PhotosNew host;

    PhotosNew$13(PhotosNew host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.scrollToTop();
    }
}
