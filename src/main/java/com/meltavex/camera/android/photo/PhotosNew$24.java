package com.meltavex.camera.android.photo;

import com.meltavex.camera.android.view.HeaderGridView$PageListener;

class PhotosNew$24 implements HeaderGridView$PageListener {
    
    private PhotosNew host;

    PhotosNew$24(PhotosNew host) {
        this.host = host;
    }


    @Override
    public final void onReachHead() {
        // Calls loadPage with 0 only when the host checks pass, earlier items remain, and the
        // first visible position is below 7.
        if (this.host.canLoadFront(this.host.photoGridView.getFirstVisiblePosition()) && this.host.picsDataHolder.currentIndex != 0 && this.host.hasPrevPage(this.host.picsDataHolder.currentIndex) && this.host.photoGridView.getFirstVisiblePosition() < 7) {
            this.host.loadPage(0);
        }
    }

    @Override
    public final void onReachTail() {
        // The tail calls loadPage with 1 under the same kind of checks, using the next count.
        // It has no position limit.
        if (this.host.canLoadBack(this.host.photoGridView.getLastVisiblePosition()) && this.host.picsDataHolder.curruntIndex != 0 && this.host.hasNextPage(this.host.picsDataHolder.curruntIndex)) {
            this.host.loadPage(1);
        }
    }
}
