/*
 * Reacts to page changes in the photo pager. It moves the page indicator, asks the activity to
 * load another batch when the user reaches the first or last loaded page, and schedules a delayed
 * message for the selected position. Paging state lives on the activity, in currentPosition and in
 * the currentHead and currentTail fields of photoInfo.
 */
package com.meltavex.camera.android.photo;

import android.os.Message;
import android.support.v4.view.ViewPager;

class RenrenPhotoActivity$10 implements ViewPager.OnPageChangeListener {
    private RenrenPhotoActivity activity;

    RenrenPhotoActivity$10(RenrenPhotoActivity renrenPhotoActivity) {
        this.activity = renrenPhotoActivity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        new StringBuilder("onPageScrolled position=").append(position).append(" positionOffset=").append(positionOffset).append(" positionOffsetPixels =").append(positionOffsetPixels);
    }

    @Override
    public final void onPageSelected(int position) {
        new StringBuilder("onPageSelected ").append(position);
        new StringBuilder("onPageSelected ").append(position);
        this.activity.pageIndicator.setCurrentIndex(position);
        // The head load is tried only when moving backward onto the head page; otherwise the tail
        // check runs.
        boolean movingBackward = position - this.activity.currentPosition < 0;
        // Loading is split by direction: loadPage with 0 loads the head and loadPage with 1 loads
        // the tail, each only when the matching canLoad check on the current bound passes. For
        // example, moving from page 3 back to page 2, where 2 is the head page, tries the head;
        // moving forward onto a tail page tries the tail.
        if (!movingBackward || !RenrenPhotoActivity.isHeadPage(this.activity, position)) {
            if (RenrenPhotoActivity.isTailPage(this.activity, position) && RenrenPhotoActivity.canLoadTail(this.activity, this.activity.photoInfo.currentTail)) {
                new StringBuilder("in to tail = ").append(position);
                RenrenPhotoActivity.loadPage(this.activity, 1);
            }
        } else if (RenrenPhotoActivity.canLoadHead(this.activity, this.activity.photoInfo.currentHead)) {
            new StringBuilder("in to head = ").append(position);
            RenrenPhotoActivity.loadPage(this.activity, 0);
        }
        Message message = new Message();
        message.what = 1;
        message.arg1 = position;
        // Removing pending what=1 messages first debounces fast swipes, so only the last page
        // selected within 200 ms reaches the handler.
        this.activity.handler.removeMessages(message.what);
        this.activity.handler.sendMessageDelayed(message, 200);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        new StringBuilder("onPageScrollStateChanged state=").append(state);
    }
}
