/*
 * Click handler for the voice button that shows or hides the voice publisher view. The view is
 * created on first use, and each tap flips its visibility and swaps the icon to match.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.R;

class ChatContentFragment$ChatEvent$3 implements View.OnClickListener {
    private ChatContentFragment$ChatEvent event;

    ChatContentFragment$ChatEvent$3(ChatContentFragment$ChatEvent event) {
        this.event = event;
    }

    @Override
    public void onClick(View v) {
        if (this.event.fragment.voicePublisherView == null) {
            this.event.fragment.initVoicePanel();
        }
        // 0 is View.VISIBLE, so a visible publisher view is hidden and the keyboard-input icon is
        // shown.
        if (this.event.fragment.voicePublisherView.getVisibility() == 0) {
            this.event.fragment.voicePublisherView.setVisibility(View.GONE);
            this.event.fragment.voiceCancelView.setImageResource(R.drawable.chat_textinput_bar_up_keyboard_input_btn);
            return;
        }
        this.event.fragment.voicePublisherView.setVisibility(View.VISIBLE);
        this.event.fragment.voiceCancelView.setImageResource(R.drawable.chat_textinput_bar_up_speak_input_btn);
    }
}
