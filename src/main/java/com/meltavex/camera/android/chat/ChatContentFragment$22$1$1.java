/*
 * Runnable posted after the one-play APNG animation ends: it clears the image view, hides the
 * fragment's apngOverlay and releases the drawable.
 */
package com.meltavex.camera.android.chat;

class ChatContentFragment$22$1$1 implements Runnable {
    private ChatContentFragment$22$1 owner;

    ChatContentFragment$22$1$1(ChatContentFragment$22$1 chatContentFragment$22$1) {
        this.owner = chatContentFragment$22$1;
    }

    @Override
    public void run() {
        this.owner.owner.imageView.setImageDrawable(null);
        this.owner.owner.fragment.apngOverlay.setVisibility(8);
        this.owner.drawable.release();
    }
}
