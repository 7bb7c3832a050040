package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.network.talk.db.module.Contact;

import java.util.ArrayList;

class ChatContentFragment$52 implements View.OnClickListener {
    private ChatContentFragment fragment;

    ChatContentFragment$52(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onClick(View v) {
        // Settings open once the contact is loaded (checkSendable toasts "data loading" until then);
        // the list passed holds just the current contact.
        if (ChatContentFragment.access$4900(this.fragment)) {
            ArrayList<Contact> list = new ArrayList<>();
            list.add(this.fragment.contact);
            ChatSettingFragment.openWithContact(this.fragment.activity, this.fragment.contact, list);
        }
    }
}
