/*
 * On click, stops voice playback and hides the keyboard. It then opens the public account settings
 * or a user profile for the captured contact.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.network.talk.db.ContactType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.voice.VoiceManager;

class ChatListAdapter$7 implements View.OnClickListener {
    private ChatListAdapter adapter;
    private Contact contact;

    ChatListAdapter$7(ChatListAdapter adapter, Contact contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        VoiceManager.getInstance();
        VoiceManager.stopPlay();
        Methods.hideKeyboard(this.adapter.mEditText);
        if (this.contact.contactType == ContactType.PUBLIC_ACCOUNT) {
            // A public account launches directly, without disabling the view while it opens. true
            // is passed as the third argument.
            PublicServiceSettingFragment.launch(this.adapter.activity, this.contact.userId, true);
        } else if (this.adapter.activity != null) {
            // Requires a non-null adapter activity, yet the profile launches from VarComponent's
            // top activity. userId must parse as a long.
            UserFragment2.openProfileWithHead(VarComponent.getTopActivity(), Long.parseLong(this.contact.userId), this.contact.userName, this.contact.headUrl);
        }
    }
}
