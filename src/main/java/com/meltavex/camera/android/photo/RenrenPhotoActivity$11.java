/*
 * Handles a drag past the first or last page of the pager by trying the same head or tail load
 * that page selection uses. This lets an edge that is reached without a page change still load
 * more photos.
 */
package com.meltavex.camera.android.photo;

class RenrenPhotoActivity$11 implements RenrenPhotoBaseViewPager$IOnFirstOrLastPageDragedListener {
    private RenrenPhotoActivity activity;

    RenrenPhotoActivity$11(RenrenPhotoActivity renrenPhotoActivity) {
        this.activity = renrenPhotoActivity;
    }

    @Override
    public final void onEdgePageDragged(int i) {
        // The head is checked first, so a page that is both head and tail only ever tries the head
        // load.
        if (RenrenPhotoActivity.isHeadPage(this.activity, i)) {
            if (RenrenPhotoActivity.canLoadHead(this.activity, this.activity.photoInfo.currentHead)) {
                new StringBuilder("in to head = ").append(i);
                RenrenPhotoActivity.loadPage(this.activity, 0);
            }
        } else if (RenrenPhotoActivity.isTailPage(this.activity, i) && RenrenPhotoActivity.canLoadTail(this.activity, this.activity.photoInfo.currentTail)) {
            new StringBuilder("in to tail = ").append(i);
            RenrenPhotoActivity.loadPage(this.activity, 1);
        }
    }
}
