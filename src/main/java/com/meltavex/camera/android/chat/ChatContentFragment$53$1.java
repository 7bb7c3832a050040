/*
 * Runnable posted to the UI thread with the result of the unseen-activities check. It first makes
 * sure the tip bar exists. If there are new activities, it slides the tip in, records the newest
 * activity id and passes the count to the fragment. Otherwise it moves the tip, shows its icon and
 * sets isInputLocked. In both cases the tip text is made visible at the end.
 */
package com.meltavex.camera.android.chat;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.animation.TranslateAnimation;

import com.meltavex.camera.android.utils.Methods;

class ChatContentFragment$53$1 implements Runnable {
    private int count;
    private boolean hasNewActivities;
    final ChatContentFragment$53 response;
    private SharedPreferences preferences;
    private long newestId;

    ChatContentFragment$53$1(ChatContentFragment$53 response, boolean z, SharedPreferences sharedPreferences, long id, int i) {
        this.response = response;
        this.hasNewActivities = z;
        this.preferences = sharedPreferences;
        this.newestId = id;
        this.count = i;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void run() {
        // The tip bar is built on first use, and every later line here reads its views, so this
        // check has to run first.
        if (this.response.fragment.tipBar == null) {
            this.response.fragment.initTipBar();
        }
        if (this.hasNewActivities) {
            // Slides the tip text horizontally from topOffsetLarge to its resting position over
            // one second. The attached listener then schedules the hide.
            TranslateAnimation translateAnimation = new TranslateAnimation(ChatContentFragment.topOffsetLarge, 0.0f, 0.0f, 0.0f);
            translateAnimation.setDuration(1000);
            translateAnimation.setAnimationListener(new ChatContentFragment$53$1$1(this));
            this.response.fragment.tipText.setAnimation(translateAnimation);
            // Storing newestId moves the baseline that the response handler compares against, so
            // the same activities do not trigger the animation on the next check.
            this.preferences.edit().putLong("newestactivityid", this.newestId).commit();
            ChatContentFragment.access$7800(this.response.fragment, this.count);
        } else {
            // View.setX exists only from API 11, so older devices keep the tip at its current
            // position.
            if (Methods.isSdkAtLeast(11)) {
                this.response.fragment.tipText.setX(ChatContentFragment.topOffsetSmall);
            }
            this.response.fragment.tipIcon.setVisibility(0);
            this.response.fragment.tipText.setText("           ");
            this.response.fragment.isInputLocked = true;
        }
        this.response.fragment.tipText.setVisibility(0);
    }
}
