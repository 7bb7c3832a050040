/*
 * Publisher callback for sending a cool emotion; like the text listener, it passes the
 * MiniPublisherMode and the captured photo position to sendPublisher, so both send paths share one
 * post routine.
 */
package com.meltavex.camera.android.lbsgroup.album;

import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;
import com.meltavex.camera.android.miniPublisher.MiniPublisherMode;

class LbsGroupPhotoNew$15 implements MiniPublisherMode.onSendCoolEmotionListener
{
    private LbsGroupPhotoNew activity;
    private int position;
    
    LbsGroupPhotoNew$15(final LbsGroupPhotoNew activity, final int position) {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public final void onSendCoolEmotion(final MiniPublisherMode miniPublisherMode) {
        this.activity.sendPublisher(miniPublisherMode, this.position);
    }
}
