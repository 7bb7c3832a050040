/*
 * Click handler that hides the fragment's panels, also hides the publisher panel if it has been
 * created, and then shows the text input.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class ChatContentFragment$ChatEvent$9 implements View.OnClickListener {
    private ChatContentFragment$ChatEvent chatEvent;

    ChatContentFragment$ChatEvent$9(ChatContentFragment$ChatEvent chatEvent) {
        this.chatEvent = chatEvent;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.chatEvent.fragment.hidePanels();
        // publisherPanel is created lazily elsewhere, so it may still be null here.
        if (this.chatEvent.fragment.publisherPanel != null) {
            this.chatEvent.fragment.publisherPanel.setVisibility(View.GONE);
        }
        this.chatEvent.fragment.showTextInput();
    }
}
