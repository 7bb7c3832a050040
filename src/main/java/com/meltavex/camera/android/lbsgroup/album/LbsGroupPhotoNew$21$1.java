/*
 * UI-thread step after a load-type 0 photo response: it rebuilds the publisher mode for the
 * pager's current position, then passes that same position to onPageChanged.
 */
package com.meltavex.camera.android.lbsgroup.album;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class LbsGroupPhotoNew$21$1 implements Runnable
{
    private LbsGroupPhotoNew$21 response;
    
    LbsGroupPhotoNew$21$1(final LbsGroupPhotoNew$21 response) {
        this.response = response;
    }
    
    @Override
    public void run() {
        final int position = this.response.activity.viewPager.getCurrentPosition();
        final MiniPublisherMode mode = this.response.activity.createPublisherMode(position);
        this.response.activity.miniPublisher.setMiniPublisherMode(mode);
        LbsGroupPhotoNew.onPageChanged(this.response.activity, position);
    }
}
