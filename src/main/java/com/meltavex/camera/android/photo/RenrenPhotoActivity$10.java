package com.meltavex.camera.android.photo;

import android.os.Message;
import android.support.v4.view.ViewPager;

/**
 * Updates the indicator and pulls more photos when the user reaches either loaded edge.
 */
class RenrenPhotoActivity$10 implements ViewPager.OnPageChangeListener {
    private RenrenPhotoActivity activity;

    RenrenPhotoActivity$10(RenrenPhotoActivity renrenPhotoActivity) {
        this.activity = renrenPhotoActivity;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
        new StringBuilder("onPageScrolled position=").append(i).append(" positionOffset=").append(f).append(" positionOffsetPixels =").append(i2);
    }

    @Override
    public final void onPageSelected(int i) {
        new StringBuilder("onPageSelected ").append(i);
        new StringBuilder("onPageSelected ").append(i);
        this.activity.pageIndicator.setCurrentIndex(i);
        // z is true on a backward move. The head load is tried only when moving backward onto the
        // head page; otherwise the tail check runs.
        boolean z = i - this.activity.currentPosition < 0;
        if (!z || !RenrenPhotoActivity.isHeadPage(this.activity, i)) {
            if (RenrenPhotoActivity.isTailPage(this.activity, i) && RenrenPhotoActivity.canLoadTail(this.activity, this.activity.photoInfo.currentTail)) {
                new StringBuilder("in to tail = ").append(i);
                RenrenPhotoActivity.loadPage(this.activity, 1);
            }
        } else if (RenrenPhotoActivity.canLoadHead(this.activity, this.activity.photoInfo.currentHead)) {
            new StringBuilder("in to head = ").append(i);
            RenrenPhotoActivity.loadPage(this.activity, 0);
        }
        // Pending what=1 messages are dropped before a new one is sent 200 ms later, so rapid
        // swipes deliver only the last page index.
        Message message = new Message();
        message.what = 1;
        message.arg1 = i;
        this.activity.handler.removeMessages(message.what);
        this.activity.handler.sendMessageDelayed(message, 200);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        new StringBuilder("onPageScrollStateChanged state=").append(i);
    }
}
