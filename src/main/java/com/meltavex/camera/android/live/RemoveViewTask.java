/*
 * Posted by removeFromParent; it detaches the color list from its FrameLayout and then clears the
 * showing flag.
 */
package com.meltavex.camera.android.live;

class RemoveViewTask implements Runnable {
    private LiveVipSetCommentColor owner;
    RemoveViewTask (LiveVipSetCommentColor aLiveVipSetCommentColor)
    {
        owner = aLiveVipSetCommentColor;
    }
    @Override
    public void run() {
        owner.parentLayout.removeView(owner.contentView);
        owner.showing = false;
    }

}
