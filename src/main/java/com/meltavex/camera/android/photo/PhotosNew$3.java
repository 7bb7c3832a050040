/*
 * Posted to apply a page of photo results: it passes the five lists to PhotosNew.bindPhotos and
 * then finishes the UI state for the load mode. Mode -1 hides the loading bar. Mode 0 refocuses
 * the grid, moves the selection and clears front loading. Mode 1 clears back loading.
 */
package com.meltavex.camera.android.photo;

import android.view.animation.AnimationUtils;

import com.meltavex.camera.android.R;

import java.util.List;

class PhotosNew$3 implements Runnable {
    private PhotosNew photosNew;
    private List pids;
    private List thumbUrls;
    private List largeUrls;
    private List infoList;
    private List likeList;
    private int mode;

    PhotosNew$3(PhotosNew photosNew, List pids, List thumbUrls, List largeUrls, List infoList, List likeList, int mode) {
        this.photosNew = photosNew;
        this.pids = pids;
        this.thumbUrls = thumbUrls;
        this.largeUrls = largeUrls;
        this.infoList = infoList;
        this.likeList = likeList;
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public void run() {
        // bindPhotos runs for every mode, including values other than -1, 0 and 1, which skip the
        // UI follow-up.
        this.photosNew.bindPhotos(this.pids, this.thumbUrls, this.largeUrls, this.infoList, this.likeList, this.mode);
        switch (this.mode) {
            case -1:
                if (this.photosNew.loadingBar != null) {
                    // The hide animation starts and the view is set to GONE (8) in the same step;
                    // a null loadingBar skips both.
                    this.photosNew.loadingBar.startAnimation(AnimationUtils.loadAnimation(this.photosNew, R.anim.progress_hide));
                    this.photosNew.loadingBar.setVisibility(8);
                }
                StringBuilder sb = new StringBuilder("Request current Success,currentHead=");
                sb.append(this.photosNew.picsDataHolder.currentIndex);
                sb.append(",currentTail=");
                sb.append(this.photosNew.picsDataHolder.curruntIndex);
                return;
            case 0:
                // In touch mode a plain requestFocus may not take focus, so requestFocusFromTouch
                // is used there.
                if (this.photosNew.photoGridView.isInTouchMode()) {
                    this.photosNew.photoGridView.requestFocusFromTouch();
                } else {
                    this.photosNew.photoGridView.requestFocus();
                }
                // The selection moves 15 positions past the first visible item: a first visible
                // position of 3 selects 18.
                this.photosNew.photoGridView.setSelection(this.photosNew.photoGridView.getFirstVisiblePosition() + 15);
                this.photosNew.setFrontLoading(false);
                StringBuilder sb2 = new StringBuilder("Request Front Success, currentHead=");
                sb2.append(this.photosNew.picsDataHolder.currentIndex);
                return;
            case 1:
                this.photosNew.setBackLoading(false);
                StringBuilder sb3 = new StringBuilder("Request Back Success, currentTail=");
                sb3.append(this.photosNew.picsDataHolder.curruntIndex);
                return;
            default:
                return;
        }
    }
}
