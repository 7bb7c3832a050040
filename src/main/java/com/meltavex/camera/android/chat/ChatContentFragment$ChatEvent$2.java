/*
 * Click handler for the plus button that switches the input bar between text mode and the other
 * mode opened through access$9700. It sets the plus icon first, then chooses a branch from
 * access$3800 and from whether the edit text is visible.
 */
package com.meltavex.camera.android.chat;

import android.view.View;
import android.widget.EditText;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class ChatContentFragment$ChatEvent$2 implements View.OnClickListener {
    private ChatContentFragment$ChatEvent event;

    ChatContentFragment$ChatEvent$2(ChatContentFragment$ChatEvent event) {
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        this.event.fragment.plusButton.setImageResource(R.drawable.chat_toolbar_hide_pubish_keyboard);
        // The keyboard branch runs when access$3800 is true or the edit text is not VISIBLE;
        // otherwise the tap leaves text mode.
        if (ChatContentFragment.access$3800(this.event.fragment) || this.event.fragment.mEditText.getVisibility() != 0) {
            EditText mEditText = this.event.fragment.mEditText;
            Methods.toggleSoftKeyboard();
            this.event.fragment.showTextInput();
            this.event.fragment.mEditText.requestFocus();
            // sendMode is the text length from the last watcher call, so "hello" puts the cursor
            // at 5, the end.
            this.event.fragment.mEditText.setSelection(this.event.fragment.sendMode);
            // This uses the raw length, unlike the text watcher, so whitespace-only text shows the
            // send button here.
            if (this.event.fragment.mEditText.getText().length() > 0) {
                this.event.fragment.keyboardToggle.setVisibility(View.GONE);
                this.event.fragment.sendButton.setVisibility(View.VISIBLE);
            } else {
                this.event.fragment.keyboardToggle.setVisibility(View.VISIBLE);
                this.event.fragment.sendButton.setVisibility(View.GONE);
            }
            this.event.fragment.inputMethodManager.toggleSoftInput(0, 2);
            return;
        }
        // Open panels and the soft input are closed before access$9700, and then the voice,
        // emotion, toggle and send views are reset.
        if (this.event.fragment.isPanelShowing()) {
            this.event.fragment.hidePanels();
        }
        ChatUtil.hideSoftInput(this.event.fragment.mEditText, this.event.fragment.inputMethodManager);
        ChatContentFragment.access$9700(this.event.fragment);
        this.event.fragment.voiceCancelView.setImageResource(R.drawable.chat_textinput_bar_up_speak_input_btn);
        this.event.fragment.emotionToggle.setImageResource(R.drawable.chat_textinput_bar_emoji_btn);
        this.event.fragment.keyboardToggle.setVisibility(View.VISIBLE);
        this.event.fragment.sendButton.setVisibility(View.GONE);
    }
}
