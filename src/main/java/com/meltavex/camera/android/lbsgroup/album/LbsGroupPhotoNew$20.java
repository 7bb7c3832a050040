/*
 * Runnable that hides hintView by setting it to View.GONE (8), and does nothing if the view is
 * null.
 */
package com.meltavex.camera.android.lbsgroup.album;

class LbsGroupPhotoNew$20 implements Runnable
{
    private LbsGroupPhotoNew activity;
    
    LbsGroupPhotoNew$20(final LbsGroupPhotoNew activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        if (this.activity.hintView != null) {
            this.activity.hintView.setVisibility(8);
        }
    }
}
