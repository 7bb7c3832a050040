/*
 * Any touch on the scope popup's layout closes the popup, and returning true consumes the touch.
 */
package com.meltavex.camera.android.like.likeRanking;

import android.view.MotionEvent;
import android.view.View;

class LikeRankingFragment$2 implements View.OnTouchListener {
    private LikeRankingFragment fragment;

    LikeRankingFragment$2(LikeRankingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch( View v, MotionEvent event) {
        fragment.popupWindow.dismiss();
        return true;
    }
}
