/*
 * Touch listener on the photo view that acts only on ACTION_UP and consumes every event. It stores
 * the touch position in view and raw coordinates. Once tag mode is on, five or more tags bring up
 * the limit notice; otherwise the add-tag icon is toggled and the tip is hidden.
 */
package com.meltavex.camera.android.photo.tag;

import android.view.MotionEvent;
import android.view.View;

//setOnTouchListener
class CommentTagActivity$7 implements View.OnTouchListener {
    private CommentTagActivity activity;
    
    CommentTagActivity$7(CommentTagActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent arg1) {
        if (arg1.getAction() == MotionEvent.ACTION_UP) {
            activity.touchX = arg1.getX();
            activity.touchY = arg1.getY();
            activity.rawTouchY = arg1.getRawY();
            
            if (activity.tagModeEnabled) {
                if (activity.fakeCommentTags != null && activity.fakeCommentTags.size() >= 5) {
                    activity.showTagLimitList();
                } else {
                    activity.toggleAddTagIcon();
                    activity.hideTagTip();
                }
            }
        }
        return true;
    }
}
