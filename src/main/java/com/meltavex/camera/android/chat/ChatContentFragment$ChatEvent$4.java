/*
 * Click handler that switches the chat input area between the text field, the emotion panel, the
 * publisher panel and the soft keyboard, depending on what is currently visible. If access$3800 is
 * true or the text field is hidden, it restores the text input, hides the keyboard and posts
 * follow-up work 50 ms later. If the emotion panel is showing, it replaces it with the publisher
 * panel, creating that panel on first use. Otherwise it hides the panels and toggles the keyboard.
 */
package com.meltavex.camera.android.chat;

import android.os.Handler;
import android.view.View;

class ChatContentFragment$ChatEvent$4 implements View.OnClickListener {
    final ChatContentFragment$ChatEvent chatEvent;

    ChatContentFragment$ChatEvent$4(ChatContentFragment$ChatEvent chatEvent) {
        this.chatEvent = chatEvent;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.chatEvent.fragment.plusButton.setImageResource(2130837704);
        // A visibility other than 0 (View.VISIBLE) means the text field is hidden. access$3800 is
        // read again below to decide whether the emotion toggle icon is reset.
        if (ChatContentFragment.access$3800(this.chatEvent.fragment) || this.chatEvent.fragment.mEditText.getVisibility() != 0) {
            this.chatEvent.fragment.mEditText.requestFocus();
            // sendMode is used as a cursor index, so it must lie within the current text length or
            // setSelection throws.
            this.chatEvent.fragment.mEditText.setSelection(this.chatEvent.fragment.sendMode);
            this.chatEvent.fragment.inputBar.setVisibility(View.VISIBLE);
            this.chatEvent.fragment.mEditText.setVisibility(View.VISIBLE);
            this.chatEvent.fragment.voiceCancelView.setVisibility(View.GONE);
            if (ChatContentFragment.access$3800(this.chatEvent.fragment)) {
                this.chatEvent.fragment.emotionToggle.setImageResource(2130840096);
            }
            ChatUtil.hideSoftInput(this.chatEvent.fragment.mEditText, this.chatEvent.fragment.inputMethodManager);
            // The Handler binds to the calling thread's looper, so the posted runnable runs on
            // this UI thread 50 ms after the hide request.
            new Handler().postDelayed(new ChatContentFragment$ChatEvent$4$1(this), 50L);
            this.chatEvent.fragment.keyboardToggle.setImageResource(2130840097);
        } else if (this.chatEvent.fragment.emotionPanel != null && this.chatEvent.fragment.emotionPanel.getVisibility() == 0) {
            // Swap the visible emotion panel for the publisher panel
            this.chatEvent.fragment.emotionPanel.setVisibility(View.GONE);
            // publisherPanel is built lazily by access$4600; the setVisibility call below needs it
            // to be non-null.
            if (this.chatEvent.fragment.publisherPanel == null) {
                ChatContentFragment.access$4600(this.chatEvent.fragment);
            }
            this.chatEvent.fragment.publisherPanel.setVisibility(View.VISIBLE);
            this.chatEvent.fragment.keyboardToggle.setImageResource(2130840097);
            // Returning here skips the voicePublisherView hiding at the end of the method.
            return;
        } else {
            this.chatEvent.fragment.mEditText.requestFocus();
            this.chatEvent.fragment.mEditText.setSelection(this.chatEvent.fragment.sendMode);
            this.chatEvent.fragment.hidePanels();
            // Show flags 0 and hide flag 2 (InputMethodManager.HIDE_NOT_ALWAYS); the call toggles,
            // so a hidden keyboard is shown.
            this.chatEvent.fragment.inputMethodManager.toggleSoftInput(0, 2);
        }
        // voicePublisherView may not exist yet, so it is hidden only when it has been created.
        if (this.chatEvent.fragment.voicePublisherView != null) {
            this.chatEvent.fragment.voicePublisherView.setVisibility(View.GONE);
        }
    }
}
