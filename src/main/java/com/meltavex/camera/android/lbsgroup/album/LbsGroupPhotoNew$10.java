/*
 * Click listener whose onClick body is empty, so a click on its view has no effect.
 */
package com.meltavex.camera.android.lbsgroup.album;

import android.view.View;

class LbsGroupPhotoNew$10 implements View.OnClickListener
{
    private LbsGroupPhotoNew activity;
    
    LbsGroupPhotoNew$10(final LbsGroupPhotoNew activity) {
    }
    
    @Override
    public void onClick(final View view) {
    }
}
