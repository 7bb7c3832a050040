/*
 * Click handler that opens the album holding the current photos, using the holder's userId and the
 * activity's parent album id.
 */
package com.meltavex.camera.android.photo;

import android.view.View;

class PhotosNew$32 implements View.OnClickListener {
    private PhotosNew photosNew;

    PhotosNew$32(PhotosNew photosNew) {
        this.photosNew = photosNew;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.photosNew.openAlbum(this.photosNew.picsDataHolder.userId, this.photosNew.getParentAlbumId());
    }
}
