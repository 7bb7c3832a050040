/*
 * Like updater for one item that keeps the icon, the count label, the activity and the isPraised
 * flag so the posted runnable can redraw them. setLiked first lets AbsLikeUiUpdater record the
 * state, then posts the redraw through runOnUiThread.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.camera.android.like.AbsLikeUiUpdater;
import com.meltavex.camera.android.like.LikeData;

class PhotoStampOrTagGatherFragment$LikeCountUpdater extends AbsLikeUiUpdater {
    Activity activity;
    private PhotoStampOrTagGatherFragment fragment;
    TextView likeCountView;
    ImageView likeIcon;
    private LinearLayout likeLayout;
    boolean isPraised;

    public PhotoStampOrTagGatherFragment$LikeCountUpdater(PhotoStampOrTagGatherFragment fragment, LikeData likeData, View likeIcon, View likeLayout, Activity activity, TextView likeCountLabel, boolean isPraised) {
        super(likeData, likeIcon, activity);
        // The view passed as likeIcon must be an ImageView, or this cast throws.
        this.likeIcon = (ImageView) likeIcon;
        this.likeCountView = likeCountLabel;
        this.activity = activity;
        this.isPraised = isPraised;
    }

    @Override
    public final void setLiked(boolean isLiked) {
        // super.setLiked runs before the redraw is posted, so the runnable sees whatever state the
        // base class has just set.
        super.setLiked(isLiked);
        runOnUiThread(new PhotoStampOrTagGatherFragment$LikeCountUpdater$1(this, isLiked));
    }
}
