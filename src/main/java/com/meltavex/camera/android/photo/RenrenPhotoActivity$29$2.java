/*
 * Runnable that requests the first page of the album in picsData with a count of 15, using its
 * owner, album id and password. The reply goes to firstPageResponse. RenrenPhotoActivity$29 posts
 * it 500 ms after changing albumId.
 */
package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.service.ServiceProvider;

class RenrenPhotoActivity$29$2 implements Runnable {
    private RenrenPhotoActivity$29 parent;

    RenrenPhotoActivity$29$2(RenrenPhotoActivity$29 renrenPhotoActivity$29) {
        this.parent = renrenPhotoActivity$29;
    }

    @Override
    public void run() {
        ServiceProvider.getAlbumPhotos(this.parent.act.picsData.userId, this.parent.act.picsData.albumId, this.parent.act.picsData.albumPassword, 15, false, this.parent.act.firstPageResponse, true);
    }
}
