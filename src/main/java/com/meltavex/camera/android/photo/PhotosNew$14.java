/*
 * Click listener that calls the host's openOwnerPage; PhotosNew$23 adds it only when picsType is
 * not 1.
 */
package com.meltavex.camera.android.photo;

import android.view.View;

class PhotosNew$14 implements View.OnClickListener {
    private PhotosNew host;

    PhotosNew$14(PhotosNew host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.openOwnerPage();
    }
}
