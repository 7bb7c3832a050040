/*
 * Touch listener for the dimmed overlay: any touch on it shows the fragment's custom keyboard
 * again and returns true, consuming the event so the views beneath it never receive it.
 */
package com.meltavex.camera.android.reward.rewardpassword;

import android.view.MotionEvent;
import android.view.View;

class RewardBasePasswordFragment$1 implements View.OnTouchListener {
    private RewardBasePasswordFragment fragment;

    RewardBasePasswordFragment$1(RewardBasePasswordFragment rewardBasePasswordFragment) {
        this.fragment = rewardBasePasswordFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.fragment.keyboard.showKeyboard();
        return true;
    }
}
