/*
 * Focus listener: a view that gains focus hides the fragment's panels through hidePanels, and a
 * view that loses focus has clearFocus called on it.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class ChatContentFragment$ChatEvent$5 implements View.OnFocusChangeListener {
    private ChatContentFragment$ChatEvent chatEvent;

    ChatContentFragment$ChatEvent$5(ChatContentFragment$ChatEvent chatEvent) {
        this.chatEvent = chatEvent;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.chatEvent.fragment.hidePanels();
        } else {
            v.clearFocus();
        }
    }
}
