/*
 * Click listener that keeps a video path and its first-frame path and sends them as a video
 * message through the fragment when clicked.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class ChatContentFragment$14 implements View.OnClickListener {
    private ChatContentFragment fragment;
    private String videoPath;
    private String firstFramePath;

    ChatContentFragment$14(ChatContentFragment chatContentFragment, String str, String str2) {
        this.fragment = chatContentFragment;
        this.videoPath = str;
        this.firstFramePath = str2;
    }

    @Override
    public void onClick(View view) {
        this.fragment.sendVideoMessage(this.videoPath, this.firstFramePath);
    }
}
