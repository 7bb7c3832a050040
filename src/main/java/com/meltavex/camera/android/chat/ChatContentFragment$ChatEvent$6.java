/*
 * Touch listener that, on each touch-down, hides the panels, toggles the soft keyboard and focuses
 * the edit field. It always returns false, so the touch is never consumed and the view still
 * handles it as usual.
 */
package com.meltavex.camera.android.chat;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.meltavex.camera.android.utils.Methods;

class ChatContentFragment$ChatEvent$6 implements View.OnTouchListener {
    private ChatContentFragment$ChatEvent chatEvent;

    ChatContentFragment$ChatEvent$6(ChatContentFragment$ChatEvent chatEvent) {
        this.chatEvent = chatEvent;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 0 is MotionEvent.ACTION_DOWN; move, up and cancel events pass through without any
            // action.
            case 0:
                this.chatEvent.fragment.hidePanels();
                EditText editText = this.chatEvent.fragment.mEditText;
                Methods.toggleSoftKeyboard();
                this.chatEvent.fragment.mEditText.requestFocus();
                break;
        }
        return false;
    }
}
