/*
 * Gives the mini publisher an input-state listener whose four callbacks all return immediately, so
 * close, clear, hide and show events never reach the activity through this object.
 */
package com.meltavex.camera.android.lbsgroup.album;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class LbsGroupPhotoNew$17 implements MiniPublisherMode.OnInputStateChangeListener
{
    private LbsGroupPhotoNew activity;
    
    LbsGroupPhotoNew$17(final LbsGroupPhotoNew activity) {
    }
    
    @Override
    public final void onClose() {
    }
    
    @Override
    public final void onInputCleared() {
    }
    
    @Override
    public final void onInputHidden() {
    }
    
    @Override
    public final void onInputShown() {
    }
}
