/*
 * Handler that takes a mood string from msg.obj and an index from msg.arg1 and passes both to
 * requestFeed. An empty or null mood shows a toast instead. Nothing happens while profileModel is
 * null.
 */
package com.meltavex.camera.android.profile;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;

class UserFragment2$21 extends Handler {
    private UserFragment2 fragment;

    UserFragment2$21(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.fragment.profileModel != null) {
            // msg.obj must be a String or null; any other type throws ClassCastException here.
            String mood = (String) msg.obj;
            int index = msg.arg1;
            if (TextUtils.isEmpty(mood)) {
                Methods.showToast(UserFragment2.getString(2131427665), false);
            } else {
                this.fragment.requestFeed(mood, index);
            }
        }
    }
}
