/*
 * Listener for the tip text's slide-in animation. When the animation ends, it clears the animation
 * from the view and schedules the fragment's hideTipRunnable on the application handler.
 */
package com.meltavex.camera.android.chat;

import android.view.animation.Animation;

import com.meltavex.camera.android.base.RenrenApplication;

class ChatContentFragment$53$1$1 implements Animation.AnimationListener {
    private ChatContentFragment$53$1 task;

    ChatContentFragment$53$1$1(ChatContentFragment$53$1 task) {
        this.task = task;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.task.response.fragment.tipText.clearAnimation();
        // The delay is 5000 ms, so the tip stays visible for five seconds after sliding in before
        // the hide runs.
        RenrenApplication.getApplicationHandler().postDelayed(this.task.response.fragment.hideTipRunnable, 5000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
