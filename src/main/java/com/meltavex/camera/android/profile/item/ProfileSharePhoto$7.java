/*
 * Click listener that, only while the photo's isLoaded flag is false, logs a feed-to-detail
 * statistic and opens the photo comment screen for this item.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.photo.PhotoCommentFragment;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;

class ProfileSharePhoto$7 implements View.OnClickListener {
    private ProfileSharePhoto photo;

    ProfileSharePhoto$7(ProfileSharePhoto photo) {
        this.photo = photo;
    }

    public void onClick(View v) {
        if (!photo.isLoaded) {
            StatisticsManager.logFeedToDetail("5");
            // Only the first entry of getVideoIds() is passed, so the array must be non-null and
            // non-empty here.
            PhotoCommentFragment.show(VarComponent.getTopActivity(), photo.newsfeedItem.getAudioUrl(), photo.newsfeedItem.getOriginTime(), photo.newsfeedItem.getVideoIds()[0], BaseCommentFragment.fromTypeFeed);
        }
    }
}
