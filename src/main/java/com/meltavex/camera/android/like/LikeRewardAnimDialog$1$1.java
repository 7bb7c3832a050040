/*
 * Click handler installed once playback ends; any click on the click area then dismisses the
 * dialog.
 */
package com.meltavex.camera.android.like;

import android.view.View;

class LikeRewardAnimDialog$1$1 implements View.OnClickListener {
    private LikeRewardAnimDialog$1 handlerOwner;

    LikeRewardAnimDialog$1$1(LikeRewardAnimDialog$1 handlerOwner) {
        this.handlerOwner = handlerOwner;
    }

    @Override
    public void onClick(View v) {
        handlerOwner.dialog.dismiss();
    }
}
