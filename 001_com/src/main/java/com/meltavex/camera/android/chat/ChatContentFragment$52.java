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
        // Settings open only while isInputLocked holds; the list passed holds just the current
        // contact.
        if (this.fragment.isInputLocked) {
            ArrayList<Contact> list = new ArrayList<>();
            list.add(this.fragment.contact);
            ChatSettingFragment.openWithContact(this.fragment.activity, this.fragment.contact, list);
        }
    }
}
