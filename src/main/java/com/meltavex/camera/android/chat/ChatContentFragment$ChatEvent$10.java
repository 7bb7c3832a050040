/*
 * Click handler for the emotion button that switches between the emotion panel and the keyboard.
 * The emotion panel is created on first use. If the panel is hidden, the keyboard is closed and
 * the panel is bound and shown, with the input icons set to match. If the panel is visible, all
 * panels are hidden and the soft keyboard is toggled back.
 */
package com.meltavex.camera.android.chat;

import android.view.View;
import android.widget.EditText;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.emotion.common.EmotionAdvManager;
import com.meltavex.camera.android.ui.emotion.common.EmotionComponent;
import com.meltavex.camera.android.utils.Methods;

class ChatContentFragment$ChatEvent$10 implements View.OnClickListener {
    private ChatContentFragment$ChatEvent event;

    ChatContentFragment$ChatEvent$10(ChatContentFragment$ChatEvent event) {
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        if (this.event.fragment.emotionPanel == null) {
            // The next line reads emotionPanel, so access$3000 must leave it set.
            ChatContentFragment.access$3000(this.event.fragment);
        }
        if (this.event.fragment.emotionPanel.getVisibility() == 8) {
            Methods.hideKeyboard(this.event.fragment.mEditText);
            this.event.fragment.mEditText.requestFocus();
            // Ad state is updated before bindView, so the bound panel already sees
            // showEmotionAdIcon as false.
            EmotionAdvManager.showEmotionAdIcon = false;
            EmotionAdvManager.updateEmotionAD(EmotionAdvManager.getCurrentAdEmotion(), false);
            this.event.fragment.emotionComponent.bindView(this.event.fragment.emotionPanel);
            EmotionComponent component = this.event.fragment.emotionComponent;
            EmotionComponent.markEmotionsChanged(true);
            // The publisher panel is hidden so it does not show together with the emotion panel.
            if (this.event.fragment.publisherPanel != null) {
                this.event.fragment.publisherPanel.setVisibility(View.GONE);
            }
            this.event.fragment.showTextInput();
            this.event.fragment.keyboardToggle.setImageResource(R.drawable.chat_textinput_bar_keyboard_toggle_btn);
            this.event.fragment.plusButton.setImageResource(R.drawable.chat_toolbar_plus);
            ChatContentFragment.access$4800(this.event.fragment);
            return;
        }
        // Second-tap path: the panel is visible, so it is closed and the keyboard comes back,
        // which makes the button a toggle.
        this.event.fragment.hidePanels();
        if (this.event.fragment.publisherPanel != null) {
            this.event.fragment.publisherPanel.setVisibility(View.GONE);
        }
        this.event.fragment.showTextInput();
        EditText mEditText = this.event.fragment.mEditText;
        Methods.toggleSoftKeyboard();
        this.event.fragment.mEditText.requestFocus();
    }
}
