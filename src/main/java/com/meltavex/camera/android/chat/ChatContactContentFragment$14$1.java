/*
 * Positive-button listener for the selection-limit dialog; its onClick takes no action.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

class ChatContactContentFragment$14$1 implements View.OnClickListener {
    private ChatContactContentFragment$14 owner;

    ChatContactContentFragment$14$1(ChatContactContentFragment$14 chatContactContentFragment$14) {
    }

    @Override
    public void onClick(View v) {
    }
}
