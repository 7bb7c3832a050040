/*
 * Database request that restores an unsent draft into the chat input: it reads the session's
 * stored draft, falls back to the static draftCache keyed by session id plus chat action name,
 * inserts the text at the cursor with mentions styled, and then checks inputVisibleCache under the
 * same key.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.R;

import android.text.SpannableString;
import android.text.TextUtils;

import com.meltavex.camera.android.friends.at.AtFreqFriendsTools;
import com.meltavex.camera.android.network.talk.db.module.Session;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;

class ChatContentFragment$21 extends DBInUiRequest {
    private ChatContentFragment fragment;

    ChatContentFragment$21(ChatContentFragment chatContentFragment, Object obj) {
        super(null);
        this.fragment = chatContentFragment;
    }

    @Override
    public Object dbOperation(Object obj) {
        return loadDraft();
    }

    private String loadDraft() {
        return Session.getDraft(this.fragment.sessionId);
    }

    @Override
    public void onDbOperationFinishInUI(Object obj, Object result) {
        String str = (String) result;
        // Fall back to the in-memory draft when none is stored
        if (TextUtils.isEmpty(str)) {
            // Key example: session id "123" with an action named TEXT gives "123TEXT", so each
            // action of a session keeps its own cached draft.
            str = ChatContentFragment.draftCache.get(this.fragment.sessionId + this.fragment.chatAction.name());
        }
        if (!TextUtils.isEmpty(str)) {
            SpannableString d = AtFreqFriendsTools.buildAtSpannable(this.fragment.activity, str, R.color.chat_url);
            // Inserting at the current selection start keeps any text already in the box.
            int selectionStart = this.fragment.mEditText.getSelectionStart();
            // The text watcher is removed around the insert so restoring the draft does not run
            // the typing handling; enableSendButton is then called directly because the watcher
            // never saw the change.
            this.fragment.mEditText.removeTextChangedListener(this.fragment.chatEvent.textWatcher);
            this.fragment.mEditText.getText().insert(selectionStart, d);
            this.fragment.mEditText.addTextChangedListener(this.fragment.chatEvent.textWatcher);
            this.fragment.enableSendButton();
        }
        // Only a cached false calls ChatContentFragment.access$9700; a missing entry or true
        // leaves the input as it is.
        if (ChatContentFragment.inputVisibleCache.get(this.fragment.sessionId + this.fragment.chatAction.name()) != null && !ChatContentFragment.inputVisibleCache.get(this.fragment.sessionId + this.fragment.chatAction.name()).booleanValue()) {
            ChatContentFragment.access$9700(this.fragment);
        }
    }

    private void restoreDraft(String str) {
        if (TextUtils.isEmpty(str)) {
            str = ChatContentFragment.draftCache.get(this.fragment.sessionId + this.fragment.chatAction.name());
        }
        if (!TextUtils.isEmpty(str)) {
            SpannableString d = AtFreqFriendsTools.buildAtSpannable(this.fragment.activity, str, R.color.chat_url);
            int selectionStart = this.fragment.mEditText.getSelectionStart();
            this.fragment.mEditText.removeTextChangedListener(this.fragment.chatEvent.textWatcher);
            this.fragment.mEditText.getText().insert(selectionStart, d);
            this.fragment.mEditText.addTextChangedListener(this.fragment.chatEvent.textWatcher);
            this.fragment.enableSendButton();
        }
        if (ChatContentFragment.inputVisibleCache.get(this.fragment.sessionId + this.fragment.chatAction.name()) != null && !ChatContentFragment.inputVisibleCache.get(this.fragment.sessionId + this.fragment.chatAction.name()).booleanValue()) {
            ChatContentFragment.access$9700(this.fragment);
        }
    }
}
