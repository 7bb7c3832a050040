package com.meltavex.camera.android.newsfeed.interaction;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.like.AbsLikeUiUpdater;
import com.meltavex.camera.android.like.LikeData;

//点赞操作后，更新点赞数量
class LikeCountUpdate extends AbsLikeUiUpdater {

    public LikeCountUpdate(FeedLikeInteractionFragment fragment, LikeData likeData, View view, Activity activity) {
        super(likeData, null, activity);
        this.fragment = fragment;
    }

    /**
     * A like adds 1 to the current user's entry in the fragment, an unlike takes 1 away.
     */
    @Override
    public void setLiked(boolean like) {
        super.setLiked(like);
        fragment.addLikeCount(like ? 1 : -1);
    }

    private FeedLikeInteractionFragment fragment;
}
