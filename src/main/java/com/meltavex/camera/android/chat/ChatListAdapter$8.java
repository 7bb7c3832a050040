/*
 * Long-press handler that mentions a user in the adapter's edit box. For any userId other than
 * Variables.user_id it inserts an @-mention at the cursor, toggles the soft keyboard and clicks
 * the field.
 */
package com.meltavex.camera.android.chat;

import android.view.View;
import android.widget.EditText;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

class ChatListAdapter$8 implements View.OnLongClickListener {
    private ChatListAdapter adapter;
    private String userId;
    private String userName;

    ChatListAdapter$8(ChatListAdapter adapter, String userId, String userName) {
        this.adapter = adapter;
        this.userId = userId;
        this.userName = userName;
    }

    @Override
    public boolean onLongClick(View v) {
        // userId must parse as a long, or parseLong throws NumberFormatException. A match with
        // Variables.user_id skips all edits.
        if (Long.parseLong(this.userId) != Variables.user_id) {
            ChatContentFragment.isFirstLoad = true;
            this.adapter.mEditText.setVisibility(View.VISIBLE);
            this.adapter.mEditText.requestFocus();
            int selection = this.adapter.mEditText.getSelectionEnd();
            // A 3-character name adds 5 characters at the selection end: "@", the name, and a
            // trailing space.
            this.adapter.mEditText.getText().insert(selection, "@" + this.userName + " ");
            EditText editText = this.adapter.mEditText;
            Methods.toggleSoftKeyboard();
            this.adapter.mEditText.performClick();
        }
        // The press is reported as handled in both cases.
        return true;
    }
}
