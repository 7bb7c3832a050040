/*
 * UI-thread step after a load-type 2 photo response; like the type 1 follow-up, it resets the
 * publisher mode for the pager's current photo.
 */
package com.meltavex.camera.android.lbsgroup.album;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class LbsGroupPhotoNew$23$1 implements Runnable
{
    private LbsGroupPhotoNew$23 response;
    
    LbsGroupPhotoNew$23$1(final LbsGroupPhotoNew$23 response) {
        this.response = response;
    }
    
    @Override
    public void run() {
        final MiniPublisherMode mode = this.response.activity.createPublisherMode(this.response.activity.viewPager.getCurrentPosition());
        this.response.activity.miniPublisher.setMiniPublisherMode(mode);
    }
}
