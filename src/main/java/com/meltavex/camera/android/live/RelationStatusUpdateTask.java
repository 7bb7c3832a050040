/*
 * Fills the model with the current room's id, cover, title and live status, sets fixed rank
 * values, and opens the personal-info dialog.
 */
package com.meltavex.camera.android.live;

class RelationStatusUpdateTask implements Runnable {

    private RelationStatusResponse owner;

    RelationStatusUpdateTask(RelationStatusResponse owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.model.roomId = owner.fragment.roomInfo.id;
        // rankNo and rankLevel are set to 1 and 567 for every user; they are not read from the
        // reply.
        owner.model.rankNo = 1;
        owner.model.rankLevel = 567;
        owner.model.imgUrl = owner.fragment.roomInfo.coverImgUrl;
        owner.model.videoTitle = owner.fragment.roomInfo.title;
        owner.model.liveStatus = owner.fragment.roomInfo.liveStatus;
        owner.fragment.dialogHelper.showPersonalInfoDialog(owner.fragment.activity, owner.fragment, owner.model,
                owner.fragment.commentManager);
    }

}
