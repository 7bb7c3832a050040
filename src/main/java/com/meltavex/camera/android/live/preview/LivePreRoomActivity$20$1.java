/*
 * Moves from the preview screen to the recorder. It packs the room data captured at construction,
 * plus the activity's owner id, location JSON and selected tag, into a bundle. It then starts
 * LiveRecorderActivity with that bundle and finishes the preview activity.
 */
package com.meltavex.camera.android.live.preview;

import android.content.Intent;
import android.os.Bundle;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;

class LivePreRoomActivity$20$1 implements Runnable {
    private String activityId;
    private String coverImgUrl;
    private int gagState;
    private int liveState;
    private long liveRoomId;
    private LivePreRoomActivity$20 parent;
    private int playerId;
    private String pushUrl;
    private String title;

    LivePreRoomActivity$20$1(LivePreRoomActivity$20 livePreRoomActivity$20, long liveRoomId, String activityId, int playerId, String coverImgUrl, int liveState, int gagState, String title, String pushUrl) {
        this.parent = livePreRoomActivity$20;
        this.liveRoomId = liveRoomId;
        this.activityId = activityId;
        this.playerId = playerId;
        this.coverImgUrl = coverImgUrl;
        this.liveState = liveState;
        this.gagState = gagState;
        this.title = title;
        this.pushUrl = pushUrl;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putLong("liveRoomId", this.liveRoomId);
        bundle.putString("activityId", this.activityId);
        bundle.putInt("playerId", this.playerId);
        bundle.putString("coverImgUrl", this.coverImgUrl);
        bundle.putInt("liveState", this.liveState);
        bundle.putInt("gagState", this.gagState);
        // The owner id, location JSON and selected tag are read from the activity when this runs,
        // not at construction, so changes made before the post are included.
        bundle.putLong("operatorId", this.parent.activity.ownerId);
        bundle.putString("lbsJson", this.parent.activity.locationJson);
        bundle.putString("title", this.title);
        bundle.putString("select_tag", this.parent.activity.selectedTagName);
        bundle.putString("push_url", this.pushUrl);
        // encode_method follows the start button's selected state: selected gives 0, not selected
        // gives 1.
        if (this.parent.activity.findViewById(R.id.start_live_btn).isSelected()) {
            bundle.putInt("encode_method", 0);
        } else {
            bundle.putInt("encode_method", 1);
        }
        Intent intent = new Intent(this.parent.activity, LiveRecorderActivity.class);
        intent.putExtras(bundle);
        this.parent.activity.startActivity(intent);
        // finish comes after startActivity, so the preview screen leaves the back stack once the
        // recorder has been launched.
        this.parent.activity.finish();
    }
}
