/*
 * Animation listener for the one-play APNG drawable; when the animation ends it posts the cleanup
 * runnable to the application handler, so the view cleanup runs as a posted task on that handler.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.view.apng.ApngDrawable;

class ChatContentFragment$22$1 implements ApngDrawable.AnimationListener {
    final ChatContentFragment$22 owner;
    final ApngDrawable drawable;

    ChatContentFragment$22$1(ChatContentFragment$22 chatContentFragment$22, ApngDrawable apngDrawable) {
        this.owner = chatContentFragment$22;
        this.drawable = apngDrawable;
    }

    @Override
    public final void onAnimationEnd() {
        RenrenApplication.getApplicationHandler().post(new ChatContentFragment$22$1$1(this));
    }
}
