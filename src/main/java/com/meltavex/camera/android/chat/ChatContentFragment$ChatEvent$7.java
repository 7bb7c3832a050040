/*
 * Send-button handler. When sendEnabled is set, it reads the typed text, logs the session, records
 * recent emotions from the text, clears the field and broadcasts a "birthday_bless" intent
 * carrying the session id. It then passes the text to a database request that saves and sends it
 * away from this click. The button is disabled and re-enabled within the same call.
 */
package com.meltavex.camera.android.chat;

import android.content.Intent;
import android.view.View;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.utils.L;
import com.meltavex.camera.android.ui.emotion.RenrenEmotionTools;

class ChatContentFragment$ChatEvent$7 implements View.OnClickListener {
    final ChatContentFragment$ChatEvent chatEvent;

    ChatContentFragment$ChatEvent$7(ChatContentFragment$ChatEvent chatEvent) {
        this.chatEvent = chatEvent;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // When sendEnabled is false the click does nothing: no broadcast and no request.
        if (this.chatEvent.fragment.sendEnabled) {
            this.chatEvent.fragment.sendButton.setClickable(false);
            this.chatEvent.fragment.sendButton.setEnabled(false);
            // The text has to be read before clearInput below empties the field.
            String text = this.chatEvent.fragment.mEditText.getText().toString();
            L.v("build MessageHistory to_id:%d, type:%s", this.chatEvent.fragment.sessionId, this.chatEvent.fragment.sessionSource.name());
            RenrenEmotionTools.saveRecentEmotions(this.chatEvent.fragment.activity, text);
            this.chatEvent.fragment.clearInput();
            this.chatEvent.fragment.sendButton.setClickable(true);
            this.chatEvent.fragment.sendButton.setEnabled(true);
            Intent intent = new Intent();
            intent.setAction("birthday_bless");
            intent.putExtra("mUserId", this.chatEvent.fragment.sessionId);
            // The broadcast goes out through the application context under the "mUserId" extra
            // before the message is stored or sent.
            RenrenApplication.getContext().sendBroadcast(intent);
            // Store and send the message off the UI thread
            DBEvent.sendDbRequest(new ChatContentFragment$ChatEvent$7$1(this, null, text));
        }
    }
}
