/*
 * Click listener that closes the photo viewer by finishing the LbsGroupPhotoNew activity it was
 * given.
 */
package com.meltavex.camera.android.lbsgroup.album;

import android.view.View;

class LbsGroupPhotoNew$11 implements View.OnClickListener
{
    private LbsGroupPhotoNew activity;
    
    LbsGroupPhotoNew$11(final LbsGroupPhotoNew activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
