/*
 * Follow-button listener used while the relation status is APPLY_WATCHED. A tap calls
 * RelationUtils.acceptFriendRequest for the shown user and lets $8$1 apply the result.
 */
package com.meltavex.camera.android.live.view;

import android.view.View;

import com.meltavex.camera.android.relation.RelationUtils;

//点击关注 可以点击 已关注 不可点击 互相关注 的监听事件
class LiveVideoPersonalInfoDialog$8 implements View.OnClickListener {
    final LiveVideoPersonalInfoDialog dialog;

    LiveVideoPersonalInfoDialog$8(LiveVideoPersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        RelationUtils.acceptFriendRequest(this.dialog.audienceModel.userId, new LiveVideoPersonalInfoDialog$8$1(this), false);
    }
}
