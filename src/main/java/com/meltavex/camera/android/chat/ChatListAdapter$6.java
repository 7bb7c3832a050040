/*
 * On click, stops voice playback and hides the keyboard. It then opens either a public account or
 * a user profile for the captured contact.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.network.talk.db.ContactType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.voice.VoiceManager;

class ChatListAdapter$6 implements View.OnClickListener {
    private ChatListAdapter adapter;
    private Contact contact;

    ChatListAdapter$6(ChatListAdapter adapter, Contact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        VoiceManager.getInstance();
        VoiceManager.stopPlay();
        Methods.hideKeyboard(this.adapter.mEditText);
        // For a public account, the tapped view stays disabled until the handler's onComplete
        // runs, which blocks repeat taps. The handler is kept on the adapter for that call.
        if (this.contact.contactType == ContactType.PUBLIC_ACCOUNT) {
            v.setEnabled(false);
            this.adapter.progressHandler = new ChatListAdapter$6$1(this, v);
            PublicServiceSettingFragment.openAccount(this.contact.userId, this.adapter.activity, this.adapter.progressHandler);
            return;
        }
        // A profile opens only when the adapter holds an activity. userId must parse as a long, or
        // parseLong throws NumberFormatException.
        if (this.adapter.activity != null) {
            UserFragment2.openProfileWithStats(this.adapter.activity, Long.parseLong(this.contact.userId), this.contact.userName, this.contact.headUrl, NewsfeedUtils.buildTerminalHomeParams(2));
        }
    }
}
