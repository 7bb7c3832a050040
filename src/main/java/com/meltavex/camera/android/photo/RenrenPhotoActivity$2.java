/*
 * Applies the result of a photo page request. For the current page (-1) it fades out the shade,
 * schedules the info layout reveal and builds the pager. For a head (0) or tail (1) page it merges
 * the five received lists into the activity's photo data, then calls the matching head or tail
 * page refresh with false.
 */
package com.meltavex.camera.android.photo;

import android.view.animation.AnimationUtils;

import java.util.List;

class RenrenPhotoActivity$2 implements Runnable {
    final RenrenPhotoActivity activity;
    // -1: current page, 0: head page, 1: tail page
    private int requestType;
    /**
     * The five lists from the page response are passed to updatePhotoList in constructor order
     * (first through fifth). The order in which the fields are declared here does not matter.
     */
    private List firstList;
    private List secondList;
    private List fifthList;
    private List thirdList;
    private List fourthList;
    /**
     * Offset passed to updatePhotoList for a head page; a tail page always passes 0 instead.
     */
    private int offset;

    RenrenPhotoActivity$2(RenrenPhotoActivity activity, int requestType, List firstList, List secondList, List thirdList, List fourthList, List fifthList, int offset) {
        this.activity = activity;
        this.requestType = requestType;
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.fourthList = fourthList;
        this.fifthList = fifthList;
        this.offset = offset;
    }

    @Override
    public void run() {
        switch (this.requestType) {
            case -1:
                // The shade fades only if it exists and is visible (0 is View.VISIBLE). In every
                // case the pager is still set up.
                if (!(this.activity.shadeView == null || this.activity.shadeView.getVisibility() != 0 || this.activity.shadeView == null)) {
                    this.activity.shadeView.startAnimation(AnimationUtils.loadAnimation(this.activity, 2131034183));
                    this.activity.shadeView.setVisibility(8);
                }
                this.activity.infoLayout.postDelayed(new RenrenPhotoActivity$2$1(this), 500);
                // setupPager runs before the info layout reveal fires, because that reveal is
                // posted 500 ms later.
                this.activity.setupPager();
                new StringBuilder("request current success, currentHead=").append(this.activity.photoInfo.currentHead).append(",currentTail=").append(this.activity.photoInfo.currentTail);
                return;
            case 0:
                // The photo data is merged before loadHeadPage runs, so the head refresh sees the
                // new entries.
                RenrenPhotoActivity.updatePhotoList(this.activity, this.offset, this.firstList, this.secondList, this.thirdList, this.fourthList, this.fifthList, this.requestType);
                RenrenPhotoActivity.loadHeadPage(this.activity, false);
                new StringBuilder("request Head success, currentHead=").append(this.activity.photoInfo.currentHead);
                return;
            case 1:
                RenrenPhotoActivity.updatePhotoList(this.activity, 0, this.firstList, this.secondList, this.thirdList, this.fourthList, this.fifthList, this.requestType);
                RenrenPhotoActivity.loadTailPage(this.activity, false);
                new StringBuilder("request Tail success, currentTail=").append(this.activity.photoInfo.currentTail);
                return;
            default:
                return;
        }
    }
}
