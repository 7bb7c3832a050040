/*
 * Runs on each global layout pass it is registered for. It reads the sync checkbox's screen
 * position and width. While guideShown is set, it places the guide at that point. The first pass
 * that finds guideVisible set also clears that flag and schedules LivePreRoomActivity$8$1 to focus
 * the title field 500 ms later.
 */
package com.meltavex.camera.android.live.preview;

import android.view.ViewTreeObserver;

class LivePreRoomActivity$8 implements ViewTreeObserver.OnGlobalLayoutListener {
    final LivePreRoomActivity activity;

    LivePreRoomActivity$8(LivePreRoomActivity livePreRoomActivity) {
        this.activity = livePreRoomActivity;
    }

    @Override
    public void onGlobalLayout() {
        int[] iArr = new int[2];
        this.activity.syncCheckBox.getLocationInWindow(iArr);
        new StringBuilder("x").append(iArr[0]).append("y:").append(iArr[1]);
        int[] iArr2 = new int[2];
        // showGuideAt takes the screen coordinates, not the window ones: x, width, then y.
        this.activity.syncCheckBox.getLocationOnScreen(iArr2);
        new StringBuilder("x").append(iArr2[0]).append("y:").append(iArr2[1]);
        this.activity.syncCheckBox.getLeft();
        this.activity.syncCheckBox.getRight();
        this.activity.syncCheckBox.getTop();
        int width = this.activity.syncCheckBox.getWidth();
        System.out.println("图片各个角" + "Left：" + this.activity.syncCheckBox.getLeft() + "Right：" + this.activity.syncCheckBox.getRight() + "Top：" + this.activity.syncCheckBox.getTop() + "Bottom：" + this.activity.syncCheckBox.getBottom());
        // guideShown is not cleared here, so the guide is placed again on every layout pass while
        // the flag stays set.
        if (this.activity.guideShown) {
            this.activity.showGuideAt(iArr2[0], width, iArr2[1]);
        }
        if (this.activity.guideVisible) {
            // Clearing the flag before posting keeps later layout passes from posting the focus
            // task again.
            this.activity.guideVisible = false;
            this.activity.titleInput.postDelayed(new LivePreRoomActivity$8$1(this), 500);
        }
    }
}
