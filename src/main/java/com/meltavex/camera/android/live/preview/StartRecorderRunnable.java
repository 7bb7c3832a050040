/*
 * Runs on the UI thread with the room details from a successful start reply, bundles them with
 * values read from the activity at run time, opens LiveRecorderActivity with them and closes the
 * preview activity.
 */
package com.meltavex.camera.android.live.preview;

import android.content.Intent;
import android.os.Bundle;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;
import com.meltavex.camera.android.live.recorder.LiveRecorderConfig;

class StartRecorderRunnable implements Runnable {
    private long liveRoomId;
    private String activityId;
    private int playerId;
    private String coverImgUrl;
    private int liveState;
    private int gagState;
    private String title;
    private String pushUrl;
    private LiveStartResponse outerTask;

    StartRecorderRunnable(LiveStartResponse liveStartResponse, long roomId, String activityIdValue, int playerIdValue, String coverUrl, int liveStateValue, int gagStateValue, String titleValue, String pushUrlValue) {
        this.outerTask = liveStartResponse;
        this.liveRoomId = roomId;
        this.activityId = activityIdValue;
        this.playerId = playerIdValue;
        this.coverImgUrl = coverUrl;
        this.liveState = liveStateValue;
        this.gagState = gagStateValue;
        this.title = titleValue;
        this.pushUrl = pushUrlValue;
    }

    @Override // java.lang.Runnable
    public void run() {
        // ownerId, locationJson and selectedTagName are read from the activity now, not when the
        // reply arrived, so later changes on the activity are included.
        Bundle bundle = new Bundle();
        bundle.putLong("liveRoomId", this.liveRoomId);
        bundle.putString("activityId", this.activityId);
        bundle.putInt("playerId", this.playerId);
        bundle.putString("coverImgUrl", this.coverImgUrl);
        bundle.putInt("liveState", this.liveState);
        bundle.putInt("gagState", this.gagState);
        bundle.putLong("operatorId", this.outerTask.activity.ownerId);
        bundle.putString("lbsJson", this.outerTask.activity.locationJson);
        bundle.putString("title", this.title);
        bundle.putString("select_tag", this.outerTask.activity.selectedTagName);
        bundle.putString("push_url", this.pushUrl);
        LiveRecorderConfig config = new LiveRecorderConfig();
        // Encode method 0 is chosen when the first beauty checkbox is selected and 1 otherwise;
        // the checkbox is looked up by id on each run.
        if (this.outerTask.activity.findViewById(R.id.live_pre_beauty_checkbox_1).isSelected()) {
            config.setEncodeMethod(0);
        } else {
            config.setEncodeMethod(1);
        }
        // The activity's mirrorEnabled decides front camera mirroring in the recorder config.
        config.setFrontCameraMirror(this.outerTask.activity.mirrorEnabled);
        bundle.putParcelable("recorder_config", config);
        Intent intent = new Intent(this.outerTask.activity, LiveRecorderActivity.class);
        intent.putExtras(bundle);
        this.outerTask.activity.startActivity(intent);
        // finish runs after startActivity, so the preview screen closes only once the recorder
        // launch has been requested.
        this.outerTask.activity.finish();
    }
}
