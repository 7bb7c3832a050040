/*
 * Runnable that delays adding a batch of parsed photos to the viewer, passing the list and its
 * load type to LbsGroupPhotoNew.addPhotos when it runs.
 */
package com.meltavex.camera.android.lbsgroup.album;

import java.util.List;

class LbsGroupPhotoNew$25 implements Runnable
{
    private LbsGroupPhotoNew activity;
    private List photos;
    private int loadType;
    
    LbsGroupPhotoNew$25(final LbsGroupPhotoNew activity, final List photos, final int loadType) {
        this.activity = activity;
        this.photos = photos;
        this.loadType = loadType;
    }
    
    @Override
    public void run() {
        LbsGroupPhotoNew.addPhotos(this.activity, this.photos, this.loadType);
    }
}
