package com.meltavex.camera.android.live;

import android.app.Activity;

import com.meltavex.camera.android.like.AbsLikeUiUpdater;
import com.meltavex.camera.android.like.LikeData;

/**
 * Like data of the room: each like also updates the room's like total, which the end of the live
 * reads.
 */
class BaseLiveRoomFragment$LikeCountUpdater extends AbsLikeUiUpdater {
    private final BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$LikeCountUpdater(BaseLiveRoomFragment fragment, LikeData likeData, Activity activity) {
        super(likeData, null, activity);
        this.fragment = fragment;
    }

    @Override
    public final void setLiked(boolean liked) {
        super.setLiked(liked);
        fragment.roomInfo.likeTotalCount = getTotalCount();
    }
}
