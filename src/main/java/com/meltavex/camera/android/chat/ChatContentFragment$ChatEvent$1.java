/*
 * Watches the chat input and keeps the send button, the keyboard toggle, sendMode and sendEnabled
 * in step with the text. Text that is non-blank and under 2000 characters enables sending; blank
 * text, or text of 2000 characters or more, disables it. In a freshman group, typing a single '@'
 * opens the member picker.
 */
package com.meltavex.camera.android.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.at.AtFreqFriendsTools;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

class ChatContentFragment$ChatEvent$1 implements TextWatcher {
    private ChatContentFragment$ChatEvent event;

    ChatContentFragment$ChatEvent$1(ChatContentFragment$ChatEvent event) {
        this.event = event;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // access$8000 is called with true only while draftChanged is still false.
        if (!this.event.fragment.draftChanged) {
            ChatContentFragment.access$8000(this.event.fragment, true);
        }
        // Spaces, carriage returns and newlines are removed before the emptiness test, so "  \n"
        // counts as blank; tabs still count as content.
        if (!TextUtils.isEmpty(String.valueOf(s).replace(" ", "").replace("\r", "").replace("\n", ""))) {
            this.event.fragment.keyboardToggle.setVisibility(8);
            this.event.fragment.sendButton.setVisibility(0);
            // The limit is strict: a 1999-character text passes, while a 2000-character one shows
            // the toast and disables the button.
            if (s.length() < 2000) {
                // sendMode holds the current text length, which the plus-button handler later uses
                // as the cursor position.
                this.event.fragment.sendMode = s.length();
                if (!this.event.fragment.sendEnabled) {
                    this.event.fragment.sendButton.setEnabled(true);
                }
                this.event.fragment.sendEnabled = true;
                // A single typed '@' in a freshman group opens the member picker
                if (count == 1 && s.length() > start && s.charAt(start) == '@' && this.event.fragment.room != null && this.event.fragment.room.roomType == RoomType.FRESH_MAN_GROUP && !this.event.fragment.ignoreTextChange) {
                    String[] split = s.toString().split("@");
                    // uids gets one slot per piece from splitting on '@'. Java drops trailing
                    // empty pieces, so "hi @ann @" gives "hi " and "ann ", which is two slots.
                    long[] uids = new long[(split != null ? split.length : 1)];
                    ArrayList<String> uNames = new ArrayList<>();
                    AtFreqFriendsTools.parseAtMentionsLimited(s.toString(), uids, uNames);
                    GroupMembersForAtFriendsFragment.start(this.event.fragment.activity, Long.valueOf(this.event.fragment.room.groupId).longValue(), uids, uNames);
                    return;
                }
                // Both returns skip the final assignment, so only valid text under the limit
                // leaves sendEnabled true.
                return;
            }
            Methods.showToast(R.string.chat_only_send_2000_words, false);
            this.event.fragment.sendButton.setEnabled(false);
            this.event.fragment.sendMode = s.length();
        } else {
            this.event.fragment.keyboardToggle.setVisibility(0);
            this.event.fragment.sendButton.setVisibility(8);
            // Blank text resets sendMode to 0, so the plus-button handler later puts the cursor at
            // the start.
            this.event.fragment.sendMode = 0;
            if (this.event.fragment.sendEnabled) {
                this.event.fragment.sendButton.setEnabled(false);
            }
        }
        this.event.fragment.sendEnabled = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
