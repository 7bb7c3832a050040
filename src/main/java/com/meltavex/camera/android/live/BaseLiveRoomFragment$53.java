/*
 * Comment list click listener that builds an audience model from the tapped comment's author
 * (avatar, id and name) and passes it to followAudience.
 */
package com.meltavex.camera.android.live;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;

class BaseLiveRoomFragment$53 implements AdapterView.OnItemClickListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$53(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // the list has a header row, so positions are shifted by one
        LiveCommentData liveCommentData = this.fragment.commentManager.commentDatas.get((i + -1) > 0 ? i + -1 : 0);
        // Comments with a negative userId are skipped, so no follow is attempted for them.
        if (liveCommentData.userId >= 0) {
            LiveRoomAudienceModel liveRoomAudienceModel = new LiveRoomAudienceModel();
            liveRoomAudienceModel.headUrl = liveCommentData.headUrl;
            liveRoomAudienceModel.userId = liveCommentData.userId;
            liveRoomAudienceModel.name = liveCommentData.userName;
            this.fragment.followAudience(liveRoomAudienceModel);
        }
    }
}
