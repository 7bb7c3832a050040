/*
 * Runnable that hides the upload progress layout with View.GONE (8); it is posted with a short
 * delay after an upload succeeds.
 */
package com.meltavex.camera.android.lbsgroup.album;

class LbsGroupPhotoNew$26$1 implements Runnable
{
    private LbsGroupPhotoNew$26 handler;
    
    LbsGroupPhotoNew$26$1(final LbsGroupPhotoNew$26 handler) {
        this.handler = handler;
    }
    
    @Override
    public void run() {
        this.handler.activity.uploadProgressLayout.setVisibility(8);
    }
}
