/*
 * UI-thread step after a load-type 1 photo response: it rebuilds the mini publisher's mode for the
 * photo the pager currently shows.
 */
package com.meltavex.camera.android.lbsgroup.album;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class LbsGroupPhotoNew$22$1 implements Runnable
{
    private LbsGroupPhotoNew$22 response;
    
    LbsGroupPhotoNew$22$1(final LbsGroupPhotoNew$22 response) {
        this.response = response;
    }
    
    @Override
    public void run() {
        final MiniPublisherMode mode = this.response.activity.createPublisherMode(this.response.activity.viewPager.getCurrentPosition());
        this.response.activity.miniPublisher.setMiniPublisherMode(mode);
    }
}
