/*
 * Fills the audience model from the current roomInfo on the UI thread and then opens the user
 * dialog for it; LiveRecorderActivity$6 posts it once the relation status is set.
 */
package com.meltavex.camera.android.live.recorder;

class LiveRecorderActivity$6$1 implements Runnable {
    private LiveRecorderActivity$6 callback;

    LiveRecorderActivity$6$1(LiveRecorderActivity$6 liveRecorderActivity$6) {
        this.callback = liveRecorderActivity$6;
    }

    @Override
    public void run() {
        this.callback.audienceModel.roomId = this.callback.activity.roomInfo.id;
        // rankNo and rankLevel are fixed values here, not taken from roomInfo.
        this.callback.audienceModel.rankNo = 1;
        this.callback.audienceModel.rankLevel = 567;
        this.callback.audienceModel.starIconUrl = this.callback.activity.roomInfo.activityId;
        this.callback.audienceModel.imgUrl = this.callback.activity.roomInfo.coverImgUrl;
        this.callback.audienceModel.videoTitle = this.callback.activity.roomInfo.title;
        this.callback.activity.dialogHelper.showUserDialog(this.callback.activity, null, this.callback.audienceModel, this.callback.activity.commentManager);
    }
}
