/*
 * Broadcast receiver that copies a photo's comment count from an intent into the viewer, reading
 * comment_count and photo_id with -1 as the default for each.
 */
package com.meltavex.camera.android.lbsgroup.album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.lbsgroup.album.parser.AlbumInfo;

class LbsGroupPhotoNew$2 extends BroadcastReceiver
{
    private LbsGroupPhotoNew activity;
    
    LbsGroupPhotoNew$2(final LbsGroupPhotoNew activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final int intExtra = intent.getIntExtra("comment_count", -1);
        final long longExtra = intent.getLongExtra("photo_id", -1L);
        // Applies only when currentIndex is in range, a count was supplied and photo_id matches
        // the photo now shown; broadcasts about other photos are ignored.
        if (this.activity.currentIndex >= 0 && this.activity.currentIndex < this.activity.photoList.size() && -1 != intExtra && longExtra == ((AlbumInfo)this.activity.photoList.get(this.activity.currentIndex)).photoId) {
            ((AlbumInfo)this.activity.photoList.get(this.activity.currentIndex)).commentCount = intExtra;
            this.activity.miniPublisher.setCommentCount(intExtra);
        }
    }
}
