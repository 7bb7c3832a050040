/*
 * Bridges the mini publisher's save-mode callback back to the owning activity.
 */
package com.meltavex.camera.android.lbsgroup.album;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

/**
 * Forwards save-mode changes to saveMode for the position captured at construction.
 */
class LbsGroupPhotoNew$13 implements MiniPublisherMode.onSaveModeListener
{
    private LbsGroupPhotoNew activity;
    private int position;
    
    LbsGroupPhotoNew$13(final LbsGroupPhotoNew activity, final int position) {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public final void onSaveMode(final String s) {
        // The mode string passes through unchanged, and the activity decides what saving means for
        // that stored position.
        this.activity.saveMode(s, this.position);
    }
}
