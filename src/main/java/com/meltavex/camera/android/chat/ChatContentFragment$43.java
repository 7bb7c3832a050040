/*
 * Supplies the parameters for a history query on the fragment's current session. The key is the
 * decimal text of Long.MAX_VALUE, the session id is the fragment's id as a string, and the source
 * is the fragment's session source. isValid always returns false.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.actions.IObtainHistory;
import com.meltavex.camera.android.network.talk.db.MessageSource;

class ChatContentFragment$43 implements IObtainHistory {
    private ChatContentFragment fragment;
             
    ChatContentFragment$43(ChatContentFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public String getMsgkey() {
        return "9223372036854775807";
    }

    @Override
    public String getSessionId() {
        return String.valueOf(this.fragment.sessionId);
    }

    @Override
    public MessageSource getSource() {
        return this.fragment.sessionSource;
    }

	@Override
	public boolean isValid() {
		return false;
	}
}
