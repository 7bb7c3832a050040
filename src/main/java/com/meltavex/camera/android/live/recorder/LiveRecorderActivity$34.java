/*
 * Item-click listener that takes the audience entry at the clicked position from
 * activity.audienceModels and passes it to getUserInfo.
 */
package com.meltavex.camera.android.live.recorder;

import android.view.View;

import com.meltavex.camera.android.friends.at.view.AdapterView;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;

 class LiveRecorderActivity$34 implements AdapterView.OnItemClickListener {
    private LiveRecorderActivity activity;

    LiveRecorderActivity$34(LiveRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // Position indexes audienceModels directly, with no header offset, unlike the comment list
        // in LiveRecorderActivity$35.
        final LiveRoomAudienceModel model = activity.audienceModels.get(position);

        activity.getUserInfo(model);
    }
}
