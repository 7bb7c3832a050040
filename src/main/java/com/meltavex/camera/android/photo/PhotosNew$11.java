/*
 * Click listener that opens the album identified by the held userId and the host's parent album
 * id.
 */
package com.meltavex.camera.android.photo;

import android.view.View;

class PhotosNew$11 implements View.OnClickListener {
    private PhotosNew host;

    PhotosNew$11(PhotosNew host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.openAlbum(this.host.picsDataHolder.userId, this.host.getParentAlbumId());
    }
}
