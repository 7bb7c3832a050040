/*
 * Shows the activity's title bar again when run, since 0 is View.VISIBLE.
 */
package com.meltavex.camera.android.chat;

class ChatImageViewActivity$9 implements Runnable {
    private ChatImageViewActivity activity;

    ChatImageViewActivity$9(ChatImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.titleBar.setVisibility(0);
    }
}
