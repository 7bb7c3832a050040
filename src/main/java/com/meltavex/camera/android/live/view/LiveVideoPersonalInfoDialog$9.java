/*
 * Follow-button listener, stored as addFriendListener and set for NO_WATCH and SINGLE_WATCHED. A
 * tap sends a follow request for the shown user with a fixed source tag and passes $9$1 to apply
 * the new relation.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

import com.meltavex.camera.android.relation.RelationUtils;

//点击加好友 可以点击 已关注 不可点击 互相关注 的监听事件
class LiveVideoPersonalInfoDialog$9 implements View.OnClickListener {
    final LiveVideoPersonalInfoDialog dialog;

    LiveVideoPersonalInfoDialog$9(LiveVideoPersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        long sourceId = this.dialog.audienceModel.roomId;
        if (this.dialog.audienceModel.userId != this.dialog.audienceModel.playerId) {
            sourceId = -1;
        }
        RelationUtils.requestWatch(this.dialog.activity, this.dialog.audienceModel.userId, false, new LiveVideoPersonalInfoDialog$9$1(this), "3G_ANDROID_PERSONALCARD");
    }
}
