package com.meltavex.camera.android.live;

class BaseLiveRoomFragment$6$1 implements Runnable {
    private BaseLiveRoomFragment$6 callback;

    BaseLiveRoomFragment$6$1(BaseLiveRoomFragment$6 baseLiveRoomFragment$6) {
        this.callback = baseLiveRoomFragment$6;
    }

    @Override
    public void run() {
        // Fills the model from roomInfo on the UI thread before the audience dialog opens;
        // rankNo and rankLevel are fixed values, which the dialog's report sends.
        this.callback.model.roomId = this.callback.fragment.roomInfo.id;
        this.callback.model.rankNo = 1;
        this.callback.model.rankLevel = 567;
        this.callback.model.imgUrl = this.callback.fragment.roomInfo.coverImgUrl;
        this.callback.model.videoTitle = this.callback.fragment.roomInfo.title;
        this.callback.model.playerId = this.callback.fragment.roomInfo.playerId;
        this.callback.fragment.dialogHelper.showPersonalInfoDialog(this.callback.fragment.activity, this.callback.fragment, this.callback.model, this.callback.fragment.commentManager);
    }
}
