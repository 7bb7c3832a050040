/*
 * Comment-list click handler that copies the clicked comment author's head URL, user ID and name
 * into a new LiveRoomAudienceModel and passes it to requestAudienceOnce.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.live.LiveCommentData;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;

/**
 * 评论列表点击
 */
 class LiveRecorderActivity$35 implements AdapterView.OnItemClickListener {
    LiveRecorderActivity activity;

    LiveRecorderActivity$35(LiveRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shifts past one header row, so position 1 maps to the first comment and the header to none.
        position = position - 1;
        if (position < 0) {
            return;
        }
        LiveCommentData item = activity.commentManager.commentDatas.get(position);
        // Entries with a negative userId are ignored, such as the userId -1 lines that
        // LiveRecorderActivity$36 adds for token messages.
        if (item.userId >= 0) {
            LiveRoomAudienceModel model = new LiveRoomAudienceModel();
            model.headUrl = item.headUrl;
            model.userId = item.userId;
            model.name = item.userName;
            activity.requestAudienceOnce(model);
        }
    }
}
