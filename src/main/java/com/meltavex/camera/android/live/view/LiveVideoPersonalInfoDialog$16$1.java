/*
 * Runnable built with the can-talk outcome that sends the viewer from the personal card into chat
 * with the card's user. It reaches the dialog's activity and audience model through the outer
 * response object at run time.
 */
package com.meltavex.camera.android.live.view;

import com.meltavex.camera.android.chat.ChatAction;
import com.meltavex.camera.android.chat.ChatContentFragment;
import com.meltavex.camera.android.chat.GreetFragment;
import com.meltavex.camera.android.network.talk.db.MessageSource;

class LiveVideoPersonalInfoDialog$16$1 implements Runnable {
    private boolean openChatDirectly;
    private LiveVideoPersonalInfoDialog$16 outer;

    LiveVideoPersonalInfoDialog$16$1(LiveVideoPersonalInfoDialog$16 outer, boolean openChatDirectly) {
        this.outer = outer;
        this.openChatDirectly = openChatDirectly;
    }

    /**
     * Runs on the UI thread. True opens a normal chat. False opens the greeting page for users who
     * cannot chat directly.
     */
    @Override
    public void run() {
        if (openChatDirectly) {
            // Same call as the mutual-follower branch of openChat, using the name that
            // bindAudience cleaned and wrote back into the model.
            ChatContentFragment.startChat(this.outer.dialog.activity, this.outer.dialog.audienceModel.userId,
                    this.outer.dialog.audienceModel.name, MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
        } else {
            // Only the user id goes to the greeting page.
            GreetFragment.show(this.outer.dialog.activity, this.outer.dialog.audienceModel.userId);
        }
    }
}
