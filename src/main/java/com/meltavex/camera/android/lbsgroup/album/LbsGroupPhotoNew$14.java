/*
 * Publisher callback for sending text: it hands the MiniPublisherMode holding the input to
 * sendPublisher, along with the photo position fixed when the listener was built.
 */
package com.meltavex.camera.android.lbsgroup.album;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class LbsGroupPhotoNew$14 implements MiniPublisherMode.onSendTextListener
{
    private LbsGroupPhotoNew activity;
    private int position;
    
    LbsGroupPhotoNew$14(final LbsGroupPhotoNew activity, final int position) {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public final void onSendText(final MiniPublisherMode miniPublisherMode) {
        this.activity.sendPublisher(miniPublisherMode, this.position);
    }
}
