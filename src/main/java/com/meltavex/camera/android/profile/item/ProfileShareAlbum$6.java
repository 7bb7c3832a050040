/*
 * Click handler for an album event: it logs a feed-to-detail statistic, then opens the album
 * comment screen. The item fields are read when the click happens, not when the listener is built.
 */
package com.meltavex.camera.android.profile.item;

import android.view.View;

import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.photo.AlbumCommentFragment;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.statisticsLog.StatisticsManager;

class ProfileShareAlbum$6 implements View.OnClickListener {
    private ProfileShareAlbum album;

    ProfileShareAlbum$6(ProfileShareAlbum event) {
        album = event;
    }

    @Override
    public void onClick(View view) {
        // Logs the move to detail with source "6" before opening album comments for this user's
        // album.
        StatisticsManager.logFeedToDetail("6");
        // The item fields are passed in the order open expects. Reordering them would swap the
        // user and album arguments.
        AlbumCommentFragment.open(VarComponent.getTopActivity(), album.newsfeedItem.getAudioUrl(), album.newsfeedItem.getOriginTime(), album.newsfeedItem.getCachedTime(), album.newsfeedItem.getTitle(), BaseCommentFragment.fromTypeFeed);
    }
}
