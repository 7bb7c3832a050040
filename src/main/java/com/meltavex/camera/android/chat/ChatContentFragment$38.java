/*
 * Switches the input area to the emotion panel. It hides the publisher panel, creates the emotion
 * panel on first use through access$3000, makes it visible, selects an emotion set, starts the
 * component's polling and then calls notifyRunner.
 */
package com.meltavex.camera.android.chat;

import android.view.View;
import android.widget.ImageView;

import com.meltavex.camera.android.ui.emotion.common.EmotionComponent;

// INNER CLASS
class ChatContentFragment$38 implements Runnable {
    final ChatContentFragment fragment;

    ChatContentFragment$38(ChatContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.publisherPanel != null) {
            this.fragment.publisherPanel.setVisibility(View.GONE);
        }
        // The panel is used right after this without another check, so access$3000 is relied on to
        // create emotionPanel.
        if (this.fragment.emotionPanel == null) {
            ChatContentFragment.access$3000(this.fragment);
        }
        this.fragment.emotionPanel.setVisibility(View.VISIBLE);
        EmotionComponent component = this.fragment.emotionComponent;
        ImageView toggleView = this.fragment.keyboardToggle;
        component.selectRenrenEmotion();
        this.fragment.emotionComponent.startHandlerPolling();
        this.fragment.notifyRunner();
    }
}
