/*
 * Click listener that finishes the host activity. It reads fragment.activity with no null check,
 * so that field must be set when the click occurs.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class ChatContentFragment$58 implements View.OnClickListener {
    private ChatContentFragment fragment;

    ChatContentFragment$58(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.activity.finish();
    }
}
