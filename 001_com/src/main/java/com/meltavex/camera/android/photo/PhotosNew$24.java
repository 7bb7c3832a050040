package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.view.HeaderGridView$PageListener;

class PhotosNew$24 implements HeaderGridView$PageListener {
    
    private PhotosNew host;

    PhotosNew$24(PhotosNew host) {
        this.host = host;
    }


    @Override
    public final void onReachHead() {
        // Calls access$5100 with 0 only when the host checks pass, earlier items remain, and the
        // first visible position is below 7.
        if (PhotosNew.access$4600(this.host, this.host.photoGridView.getFirstVisiblePosition()) && this.host.picsDataHolder.mPrevCount != 0 && PhotosNew.access$4900(this.host, this.host.picsDataHolder.mPrevCount) && this.host.photoGridView.getFirstVisiblePosition() < 7) {
            PhotosNew.access$5100(this.host, 0);
        }
    }

    @Override
    public final void onReachTail() {
        // The tail calls access$5100 with 1 under the same kind of checks, using the next count.
        // It has no position limit.
        if (PhotosNew.access$5300(this.host, this.host.photoGridView.getLastVisiblePosition()) && this.host.picsDataHolder.mNextCount != 0 && PhotosNew.access$5500(this.host, this.host.picsDataHolder.mNextCount)) {
            PhotosNew.access$5100(this.host, 1);
        }
    }
}
